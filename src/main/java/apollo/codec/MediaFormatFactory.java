/*
 * Chooses the format backend by flag. An apolloFlag of 0 selects the platform MediaFormat. Any
 * other value, including a negative one, selects the reflective Apollo format, which returns null
 * when its reflection setup fails.
 */
package apollo.codec;

public abstract class MediaFormatFactory {
    public static FormatAccessor createAudioFormat(String mime, int sampleRate, int channelCount, int apolloFlag) {
        if (apolloFlag == 0)
            return PlatformMediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        return ApolloMediaFormat.createAudioFormat(mime, sampleRate, channelCount);
    }

    public static FormatAccessor createVideoFormat(String mime, int width, int height, int apolloFlag) {
        if (apolloFlag == 0)
            return PlatformMediaFormat.createVideoFormat(mime, width, height);
        return ApolloMediaFormat.createVideoFormat(mime, width, height);
    }
}
