// Stand-in for ButterKnife 8 (com.jakewharton:butterknife): releases what a binding set.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
