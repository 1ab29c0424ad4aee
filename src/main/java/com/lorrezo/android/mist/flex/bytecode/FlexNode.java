/*
 * One node of a recursive tree built by readLayoutNodeArray, with three separate child arrays.
 * These are empty, never null, once parsed. The offsets and lines are unsigned shorts, from 0 to
 * 65535. The fields are set only within the package.
 */
package com.lorrezo.android.mist.flex.bytecode;

/**
 * Flex的节点，数据单元
 */
public class FlexNode {
    FlexNode [] children; //孩子节点
    FlexNode [] leftChildren; //左孩子节点
    FlexNode [] rightChildren; //右孩子节点
    int startOffset; //开始偏移量
    int endOffset; //结束偏移量
    int startLine; //开始行数
    int endLine; //结束行数

    //Getter方法
    public int getStartOffset() {
        return startOffset;
    }

    public FlexNode[] getLeftChildren() {
        return leftChildren;
    }

    public FlexNode[] getRightChildren() {
        return rightChildren;
    }

    public int getStartLine() {
        return startLine;
    }

    public int getEndLine() {
        return endLine;
    }

    public FlexNode[] getChildren() {
        return children;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
