/*
 * Holds scroll-container settings for a display node and fills them from named node properties.
 * isNodeProperty matches each property name, converts the value into a field, and for scroll
 * positions and scroll-into-view also sets a flag recording that an explicit value arrived. Both
 * methods first check the static surgeon hook and, when it supports the method's key, hand the
 * whole call to it and skip the local body.
 */
package app.scroll;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;
import flex.view.LayoutAttrFilter;

public class ScrollComponent extends DisplayNode2 {
   private static transient ISurgeon $surgeonFlag;
   boolean vertical = false;
   int overScrollMode = 0;
   boolean scrollEnabled = true;
   String scrollIntoViewTarget = "";
   float scrollLeft = 0.0F;
   float scrollTop = 0.0F;
   float edgeOffsetX = 50.0F;
   float edgeOffsetY = 50.0F;
   boolean scrollAnimated = false;
   int scrollDurationMs = 400;
   float virtualContainerWidth;
   float virtualContainerHeight;
   /**
    * These flags tell an explicitly given position or target apart from the defaults, since a
    * scroll offset of 0 is also a valid request.
    */
   boolean scrollLeftSet = false;
   boolean scrollTopSet = false;
   boolean scrollIntoViewSet = false;
   boolean pendingReset = false;

   public ScrollComponent(ViewNode node) {
      super(node);
   }

   // Values follow View.OVER_SCROLL_ALWAYS (0), OVER_SCROLL_IF_CONTENT_SCROLLS (1) and OVER_SCROLL_NEVER (2).
   private void setOverScroll(String mode) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         surgeon.surgeon$dispatch("2", new Object[]{this, mode});
      } else if ("never".equals(mode)) {
         this.overScrollMode = 2;
      } else if ("always".equals(mode)) {
         this.overScrollMode = 0;
      } else if ("content".equals(mode)) {
         this.overScrollMode = 1;
      } else {
         // Any unrecognised mode, including null, falls back to 0, the same as "always";
         // "content", for example, gives 1.
         this.overScrollMode = 0;
      }

   }

   @Override
   protected boolean isNodeProperty(String name, Const.Type type, Object value) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         return (Boolean)surgeon.surgeon$dispatch("3", new Object[]{this, name, type, value});
      } else {
         // Starts true so that every matched branch reports the property as consumed without
         // setting it again.
         boolean handled = true;
         if ("scroll-direction".equals(name)) {
            // Only the exact string "vertical" selects vertical; any other value, such as
            // "horizontal", leaves the direction horizontal.
            this.vertical = "vertical".equals(value);
         } else if ("virtualContainerWidth".equals(name)) {
            this.virtualContainerWidth = ((Number)value).floatValue();
         } else if ("virtualContainerHeight".equals(name)) {
            this.virtualContainerHeight = ((Number)value).floatValue();
         } else if ("over-scroll".equals(name)) {
            this.setOverScroll((String)value);
         } else if ("scroll-enabled".equals(name)) {
            this.scrollEnabled = (Boolean)value;
         } else if ("scroll-left".equals(name)) {
            this.scrollLeft = ((Number)value).floatValue();
            this.scrollLeftSet = true;
         } else if ("scroll-top".equals(name)) {
            this.scrollTop = ((Number)value).floatValue();
            this.scrollTopSet = true;
         } else if ("scroll-into-view".equals(name)) {
            String target = String.valueOf(value);
            // An empty target is ignored, leaving the previous target and flag unchanged.
            if (!TextUtils.isEmpty(target)) {
               this.scrollIntoViewTarget = target;
               this.scrollIntoViewSet = true;
            }
         } else if (!super.isNodeProperty(name, type, value) && !LayoutAttrFilter.LAYOUT_ATTRIBUTES.contains(name)) {
            handled = false;
         }

         return handled;
      }
   }
}
