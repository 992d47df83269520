package abcd;

import java.util.ArrayList;

/** The edits that turn one sequence into another, in order. */
public class EditList extends ArrayList<Range> {

    private static final long serialVersionUID = 1L;
}
