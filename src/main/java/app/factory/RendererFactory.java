/*
 * Maps a numeric repository type to a Repository. Type 0 returns the DatabaseRepository singleton
 * for the context, and any other type throws IllegalArgumentException.
 */
package app.factory;

import android.content.Context;

import database.DatabaseRepository;

public class RendererFactory {
    public static Repository create(Context context, int type) {
        switch (type) {
            case 0:
                return DatabaseRepository.getInstance(context);
        }

        throw new IllegalArgumentException("Type " + type + " is not supported.");
    }
}
