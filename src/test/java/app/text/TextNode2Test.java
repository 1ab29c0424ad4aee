package app.text;

import static org.junit.Assert.assertEquals;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.dynamic.mistx.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

/** A card's text whose template sets its line height. */
@RunWith(RobolectricTestRunner.class)
public class TextNode2Test {

    /** The line spacing that the text's measurer lays its lines out with. */
    private static float lineSpacingFor(String lineHeight) {
        Env env = new Env();
        MistContext context = new MistContext(RuntimeEnvironment.getApplication(), env,
                new MistTemplateModelImpl(env, new TemplateModel("card", null, null)));
        TextNode2[] text = new TextNode2[1];
        ViewNode viewNode = new ViewNode(null, 1) {
            @Override
            public MistContext getNodeData() {
                return context;
            }

            @Override
            public DisplayNode2 getDataHolder() {
                return text[0];
            }
        };
        text[0] = new TextNode2(viewNode);
        text[0].isNodeProperty("line-height", Const.Type.String, lineHeight);
        TextNode measurer = new TextNode(viewNode);
        measurer.bind(viewNode);
        return measurer.lineSpacing * ViewNode.scale;
    }

    @Test
    public void aLineHeightGivenAsALengthSetsTheLinesApart() {
        assertEquals(20f, lineSpacingFor("40px") - lineSpacingFor("20px"), 0.01f);
    }
}
