/*
 * Composable lambda that passes a slot content to PanelLayouts.panel.render, along with panel
 * settings captured at construction: title, visibility, interactivity, modifier, colours, state,
 * text style and padding. The Compose runtime calls it with the content, the composer and a
 * changed-flags int, and the lambda skips rendering when that content is unchanged.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public final class GridPanelContent extends LambdaBase implements RouteHandler {
   public final String title;
   public final boolean isVisible;
   public final boolean isInteractive;
   public final PanelModifier modifier;
   public final ChannelSink colors;
   public final SlotContent state;
   public final TextStyleSpec textStyle;
   public final TextFieldConfig contentPadding;

   public GridPanelContent(
      String title,
      boolean isVisible,
      boolean isInteractive,
      PanelModifier modifier,
      ChannelSink colors,
      SlotContent state,
      TextStyleSpec textStyle,
      TextFieldConfig contentPadding
   ) {
      this.title = title;
      this.isVisible = isVisible;
      this.isInteractive = isInteractive;
      this.modifier = modifier;
      this.colors = colors;
      this.state = state;
      this.textStyle = textStyle;
      this.contentPadding = contentPadding;
      super(3);
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      SlotContent content = (SlotContent) p1;
      Composer composer = (Composer) p2;
      int changed = ((Number) p3).intValue();
      // With no change info for the content from the caller, the composer is asked: 4 means
      // changed, 2 means same.
      if ((changed & 6) == 0) {
         changed |= ((Composer) composer).changedInstance(content) ? 4 : 2;
      }

      Composer skipComposer;
      // Skip when the content did not change and the composer allows skipping
      if ((changed & 0x13) == 18 && (skipComposer = (Composer) composer).getSkipping()) {
         skipComposer.skipToGroupEnd();
      } else {
         // Content is render's second argument, so its 3-bit change info moves from bits 1–3 to
         // bits 4–6. For example, changed = 4 gives 4 << 3 = 32, and 32 & 0x70 = 32.
         PanelLayouts.panel
            .render(
               this.title,
               content,
               this.isVisible,
               this.isInteractive,
               this.modifier,
               this.colors,
               this.state,
               this.textStyle,
               this.contentPadding,
               null,
               null,
               composer,
               changed << 3 & 0x70
            );
      }

      return Unit2.INSTANCE;
   }
}
