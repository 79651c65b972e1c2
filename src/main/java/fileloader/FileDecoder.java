/*
 * Decoder that accepts every model and wraps it, cast to File, in a FileResource. Both methods
 * throw ClassCastException when the model is not a File.
 */
package fileloader;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

import cache.key.Decoder;
import cache.key.Options;

public final class FileDecoder
implements Decoder
{
	@Override
	public final Resource
	decode(Object model, int width, int height, Options options)
	{
		File f = (File) model;
		return new FileResource(f);
	}

	@Override
	public final boolean
	handles(Object model, Options options)
	{
		File f = (File) model;
		return true;
	}
}
