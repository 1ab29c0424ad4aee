/*
 * Chooses what renders a text or button node: a pooled TextNodeDrawable when the node draws
 * through drawables and its text was ellipsized, otherwise a view obtained from the parent group.
 * The "button" type maps to ButtonView and every other type to MistTextView, and createDefaultView
 * and getViewClass must agree on that choice. instance is a shared singleton.
 */
package app.text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.button.ButtonView;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.node.text.TextMeasureNode;
import com.lorrezo.android.mist.flex.node.text.MistTextView;
import com.lorrezo.android.mist.flex.node.text.TextNodeDrawable;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.NodeUtils;
import app.flex.node.ViewNode;

public class TextNodeFactory extends DisplayNodeRenderer {
   public static TextNodeFactory instance = new TextNodeFactory();

   /**
    * True only when the measurer is a TextNode whose TextMeasureNode exists and reports
    * ellipsizing.
    */
   private boolean isTextReady(ViewNode node) {
      if (node.getMeasurer() instanceof TextNode) {
         TextNode textNode = (TextNode)node.getMeasurer();
         TextMeasureNode textLayout = textNode.textLayout;
         return textLayout == null ? false : textLayout.isEllipsized();
      } else {
         return false;
      }
   }

   @Override
   public View createDefaultView(Context context, ViewNode node) {
      if ("button".equals(node.getType())) {
         return new ButtonView(context);
      } else {
         return new MistTextView(context);
      }
   }

   @Override
   public Object createRenderView(Context context, ViewNode node, ContainerContext env) {
      if (NodeUtils.useDrawable(node) && this.isTextReady(node)) {
         // Reuses a pooled drawable when one is available, creating one otherwise; env must be a
         // View here and a ViewGroup in the other branch.
         TextNodeDrawable superDrawable = (TextNodeDrawable) NodePool.acquire(context, PoolKeys.textDrawable());
         if (superDrawable == null) {
            superDrawable = new TextNodeDrawable();
         }

         node.getDataHolder().onDrawableAttached(superDrawable, (View) env);
         return superDrawable;
      } else {
         return this.obtainView(context, node, (ViewGroup) env, null);
      }
   }

   @Override
   public Class<? extends View> getViewClass(ViewNode viewNode) {
      return "button".equals(viewNode.getType()) ? ButtonView.class : MistTextView.class;
   }
}
