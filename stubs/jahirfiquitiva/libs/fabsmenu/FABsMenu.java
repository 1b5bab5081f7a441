// Stand-in for FABsMenu (jahirfiquitiva.libs.fabsmenu.FABsMenu), the floating action button menu
// library, which is not served here. Only the members the app calls: a menu button that expands and
// collapses the buttons put inside the menu (a TitleFAB with its title's label beside it), hide/show
// of the whole menu, collapse, isExpanded.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABsMenu extends LinearLayout {

    private final FloatingActionButton menuButton;
    private boolean expanded = false;

    public FABsMenu(Context context) {
        this(context, null);
    }

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        // Always the platform's plus icon, because no menu attributes are read from the layout
        // here, unlike FABsMenu.
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(v -> toggle());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TitleFAB) {
                TitleFAB fab = (TitleFAB) getChildAt(i);
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                removeViewAt(i);
                row.addView(fab.getLabel());
                row.addView(fab, fab.getLayoutParams());
                addView(row, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        addView(menuButton);
        applyExpanded();
    }

    public FloatingActionButton getMenuButton() {
        return menuButton;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows the buttons at once, without the animation FABsMenu plays.
     */
    public void expand() {
        expanded = true;
        applyExpanded();
    }

    public void collapse() {
        expanded = false;
        applyExpanded();
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void hide() {
        collapse();
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private void applyExpanded() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
    }
}
