package abcd;

import com.bravirex.common.KeyStroke;

import java.util.List;

/**
 * A key-bound command with further default key strokes beside its shortcut (for example the
 * buttons of a game controller).
 */
public interface KeyStrokeAction extends ActionMarker {

	List<KeyStroke> getKeyStrokes();
}
