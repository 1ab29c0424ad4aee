/*
 * Returns a canned response from an app asset: the file named by the map's "mockFile" entry, or
 * mock.json when absent, parsed with fastjson, with its "data" object wrapped as a success
 * response.
 */
package app.pageload;

import androidx.annotation.Nullable;

import action2.Action;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import app.file.FileUtil;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.Response;

import io.reactivex.Single;

public class MockLoader implements Action<Map<String, Object>, Response>{
    @Override
    public Single<Response> execute(@Nullable PageHost pageHost, Map<String, Object> stringObjectMap) {
        return Single.just(Response.success("mock", JSON.parseObject(FileUtil.readAssetString(ObleVelInitializer.getContext().getResources(), stringObjectMap.containsKey("mockFile") ? (String)stringObjectMap.get("mockFile") : "mock.json")).getJSONObject("data")));
    }
}
