// Stand-in for FABsMenu's TitleFAB (jahirfiquitiva.libs.fabsmenu.TitleFAB), a floating action button
// with a title, from a library not served here. Only the members the app calls: the title, shown in a
// label beside the button (FABsMenu puts the label there; tapping it taps the button) and set as the
// button's content description and tooltip. The title starts as the layout's content description.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TitleFAB extends FloatingActionButton {

    private String title;
    private final TextView label;

    public TitleFAB(Context context) {
        this(context, null);
    }

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC333333);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        label.setPadding(2 * pad, pad, 2 * pad, pad);
        label.setOnClickListener(v -> performClick());
        CharSequence description = getContentDescription();
        setTitle(description == null ? null : description.toString());
    }

    /** The label that shows the title beside the button. */
    TextView getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        label.setText(title);
        label.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        setContentDescription(title);
        setTooltipText(title);
    }
}
