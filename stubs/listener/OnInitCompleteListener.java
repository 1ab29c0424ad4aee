// Stand-in for the Orange config SDK's init-complete listener.
package listener;

public interface OnInitCompleteListener {
    void complete();
}
