/*
 * Mutable wrapper around one public int, so code sharing the same instance can read and change it.
 */
package clickspan;

public class IntHolder {
    public int value;
    public IntHolder(int value){
        this.value = value;
    }
}
