package unnamed;

/**
 * Host activity of the guide fragments: told of each step by name.
 */
public interface OnFragmentListener {
    void onFragmentInteraction(String name);
}
