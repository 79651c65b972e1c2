package fileloader;

import java.io.File;

import k2.h_2;
import k2.j_2;

import n2.v_2;

import v2.b_2;

public final class FileLoaderFactory
implements j_2
{
	@Override
	public final v_2
	a(Object model, int width, int height, h_2 options)
	{
		// Every model handed to this factory is cast to File, so a non-File model throws
		// ClassCastException here.
		File f = (File) model;
		return new b_2(f);
	}

	@Override
	public final boolean
	b(Object model, h_2 options)
	{
		File f = (File) model;
		return true;
	}
}
