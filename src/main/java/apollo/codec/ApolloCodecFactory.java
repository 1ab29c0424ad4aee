/*
 * Chooses the codec implementation. Type 0 and the secure and non-secure variants each build a
 * PlatformCodec with a different pair of flags. Any other type builds the reflection-backed
 * ApolloMediaCodec.
 */
package apollo.codec;

import java.io.IOException;

public abstract class ApolloCodecFactory
{
	public static CodecApi createCodec(String name, int type) throws IOException
	{
		CodecApi codecApi = type == 0 ? new PlatformCodec(name, true, false) : new ApolloMediaCodec(name);
		return codecApi;
	}

	public static CodecApi createSecureCodec(String name) throws IOException
	{
		return new PlatformCodec(name, true, true);
	}

	public static CodecApi createNonSecureCodec(String name) throws IOException
	{
		return new PlatformCodec(name, false, false);
	}
}
