/*
 * Extends the base factory with two response converters, the default converter ahead of the JSON
 * one, in a new list built on each call.
 */
package app.network2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.json.JsonConverterFactory;
import converter.DefaultConverterFactory;
import net.eltaria.ResponseConverter;

public class DefaultNetworkPlugins extends BaseNetworkFactory {

    @NonNull
    @Override
    protected List<ResponseConverter.Factory> getConverterFactories() {
        List<ResponseConverter.Factory> factories = new ArrayList<>();
        factories.add(new DefaultConverterFactory());
        factories.add(new JsonConverterFactory());
        return factories;
    }
}
