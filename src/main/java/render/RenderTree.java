package render;

import com.lorrezo.dynamic.mistx.RenderNodeTable;

/**
 * The view-side node tree that the native core builds and updates by node ref.
 */
public interface RenderTree {
    void beginTransaction();

    RenderNode2 createNode(int ref, String type, float[] layout, RenderNodeTable data, RenderNodeTable events);

    void updateNode(int ref, float[] layout, RenderNodeTable data, RenderNodeTable events);

    void removeNodeByRef(int ref);

    void attachNode(int parentRef, int childRef);

    void detachNode(int parentRef, int childRef);

    void insertChild(int parentRef, int prevSiblingRef, int childRef);

    RenderNode2 getNode(int ref);

    void invalidateRender(UpdateTransaction update);
}
