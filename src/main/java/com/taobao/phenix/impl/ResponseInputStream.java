/*
 * Adapts a ParcelableInputStream to java.io.InputStream, rethrowing each RemoteException as an
 * IOException that keeps the original as its cause. Readers such as NewCache.put can therefore
 * handle remote failures as ordinary I/O errors. read(byte[], int, int) is not overridden, so it
 * falls back to InputStream's byte-by-byte loop over read().
 */
package com.taobao.phenix.impl;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableInputStream;

import java.io.IOException;
import java.io.InputStream;

public class ResponseInputStream extends InputStream {

	ParcelableInputStream mParcelableInputStream;
	
	public ResponseInputStream(ParcelableInputStream parcelableInputStream) {
		this.mParcelableInputStream = parcelableInputStream;
	}
	
	@Override
	public void close() throws IOException {
		try {
			this.mParcelableInputStream.close();
		} catch (RemoteException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
	
	@Override
	public int read() throws IOException {
		try {
			return this.mParcelableInputStream.readByte();
		} catch (RemoteException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		try {
			return this.mParcelableInputStream.read(buffer);
		} catch (RemoteException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

}
