package com.lorrezo.android.mist.flex.node.image;

import static org.junit.Assert.assertEquals;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card's image shows its error background color when the image fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageErrorColorTest {

    @Test
    public void anErrorBackgroundColorGivenAsANumberIsUsed() {
        Env env = new Env();
        MistContext context = new MistContext(RuntimeEnvironment.getApplication(), env,
                new MistTemplateModelImpl(env, new TemplateModel("card", null, null)));
        DisplayImageNode node = new DisplayImageNode(context);

        DisplayNode.STYLE_PARSER.applyStyleAttribute("error-background-color", 0xFFFF0000, node);

        assertEquals(Integer.valueOf(0xFFFF0000), node.errorBackgroundColor);
    }
}
