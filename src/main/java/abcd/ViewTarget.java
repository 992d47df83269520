package abcd;

import android.graphics.Rect;

/**
 * One box of a probe's scene: where it sits on the screen, whether it is drawn filled, and the
 * text written in it, at its top or in its middle.
 */
public class ViewTarget {

    public int x;

    public int y;

    public int width;

    public int height;

    public boolean fill;

    public String text;

    public boolean textAlignTop;

    public ViewTarget(Rect rect, boolean fill, String text, boolean textAlignTop) {
        this.x = rect.left;
        this.y = rect.top;
        this.width = rect.width();
        this.height = rect.height();
        this.fill = fill;
        this.text = text;
        this.textAlignTop = textAlignTop;
    }
}
