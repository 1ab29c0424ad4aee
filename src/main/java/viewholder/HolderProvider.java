/*
 * Factory interface: each createHolder call returns an instance of the ItemRenderer subtype VH.
 */
package viewholder;

public interface HolderProvider<VH extends ItemRenderer> {

    VH createHolder();

}
