// Stand-in for FABsMenu's TitleFAB (jahirfiquitiva.libs.fabsmenu.TitleFAB), a floating action button
// with a title, from a library not served here. Only the members the app calls: the title, kept and
// set as the button's content description and tooltip.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TitleFAB extends FloatingActionButton {

    private String title;

    public TitleFAB(Context context) {
        super(context);
    }

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        setContentDescription(title);
        setTooltipText(title);
    }
}
