/*
 * Output stream that keeps every written byte in memory and touches the file at path only when
 * close is called. If a file there already holds exactly the same bytes, it is left as it is;
 * otherwise it is created or overwritten with the buffered contents. Nothing reaches disk before
 * close, so a stream that is never closed writes nothing, and the whole output must fit in one
 * byte array. The write methods grow the buffer through ensureCapacity, and close creates missing
 * parent directories, compares, then writes.
 */
package com.bravirex.common;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@ClassMeta(clazz = -157391955206854869L, container = -157391955206854869L, user = true)
public class NonOverwritingFileOutputStream extends OutputStream
{
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorTraceEnabled;
	/**
	 * Number of valid bytes at the start of buffer; anything beyond it is spare capacity that
	 * close ignores.
	 */
	@FieldMeta(field = 209312664855054373L)
	private int count;
	@FieldMeta(field = 1107234354923090988L)
	private String path;
	@FieldMeta(field = -1942073296936951275L)
	private byte[] buffer;

	static
	{
		abcd.Tracer.registerClass(NonOverwritingFileOutputStream.class);
	}

	@abcd.MethodMeta(method = 295602187990541800L)
	public NonOverwritingFileOutputStream(String path)
	{
		super();
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-2159712698807232000L, null, path);
			}
			// Initial capacity of 1000 bytes; larger output grows the buffer.
			this.buffer = new byte[1000];
			this.path = path;
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -2159712698807232000L, null, path);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(-2159712698807232000L, null, path);
			}
			this.buffer = new byte[1000];
			this.path = path;
			return;
		}
	}

	/**
	 * Always allocates a new array of at least double the size: with 1000 bytes held and
	 * minCapacity 1001 the new size is max(2000, 1001) = 2000, while one write needing 3000 gets
	 * exactly 3000. Callers decide beforehand whether growth is needed.
	 */
	@abcd.MethodMeta(method = 3341137981534712400L)
	private void ensureCapacity(int minCapacity)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(2569844392977721680L, this, minCapacity);
			}
			{
				byte[] newBuffer = new byte[Math.max(this.buffer.length * 2, minCapacity)];
				System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
				this.buffer = newBuffer;
			}
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 2569844392977721680L, this, new Integer(minCapacity));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(2569844392977721680L, this, minCapacity);
			}
			{
				byte[] newBuffer = new byte[Math.max(this.buffer.length * 2, minCapacity)];
				System.arraycopy(this.buffer, 0, newBuffer, 0, this.buffer.length);
				this.buffer = newBuffer;
			}
			return;
		}
	}


	@Override
	@abcd.MethodMeta(method = 1765222066111730060L)
	public void close() throws IOException
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1549171073775137592L, this);
			}
			boolean canWrite = true;

			// Creates missing parent directories first so the FileOutputStream below can create
			// the file; the mkdirs result is ignored.
			new File(this.path).getAbsoluteFile().getParentFile().mkdirs();

			// The byte comparison runs only when the existing file's length equals count, and any
			// length difference goes straight to overwriting. Since the lengths match, reading
			// ends with -1 right after index count-1, so buffer is never read past count.
			if(new File(this.path).exists() && new File(this.path).length() == this.count){
				FileInputStream input = new FileInputStream(this.path);
				try{
				
					int i = 0;
				
					while(true){
						int b = input.read();
					
						// End of file reached with no mismatch means the contents are identical,
						// so the write is skipped; an existing empty file with count 0 also lands
						// here.
						if(b == -1){
							canWrite = false;
							break;
						}
					
						if(b != (this.buffer[i] & 0xFF)){
							canWrite = true;
							break;
						}
					
						i++;
					}
				
				}finally{
					input.close();
				}
				
				if(!canWrite){
					return;
				}
			}

			// The file stream is closed in finally even if the write fails, and that failure then
			// propagates out of close.
			FileOutputStream output = new FileOutputStream(this.path);
			try{
				output.write(this.buffer, 0, this.count);
			}finally{
				output.close();
			}
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 1549171073775137592L, this);
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(1549171073775137592L, this);
			}
			boolean canWrite = true;

			new File(this.path).getAbsoluteFile().getParentFile().mkdirs();

			if(new File(this.path).exists() && new File(this.path).length() == this.count){
				FileInputStream input = new FileInputStream(this.path);
				try{
				
					int i = 0;
				
					while(true){
						int b = input.read();
					
						if(b == -1){
							canWrite = false;
							break;
						}
					
						if(b != (this.buffer[i] & 0xFF)){
							canWrite = true;
							break;
						}
					
						i++;
					}
				
				}finally{
					input.close();
				}
				
				if(!canWrite){
					return;
				}
			}

			FileOutputStream output = new FileOutputStream(this.path);
			try{
				output.write(this.buffer, 0, this.count);
			}finally{
				output.close();
			}
			return;
		}
	}

	@Override
	@abcd.MethodMeta(method = -92569411871932784L)
	public void write(int b)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(-552376840011211392L, this, b);
			}
			// Grows only when full, asking for one more slot, and stores just the low 8 bits of b,
			// so 0x1FF is kept as 0xFF.
			if(this.count >= this.buffer.length){
				this.ensureCapacity(this.count + 1);
			}
			this.buffer[this.count++] = (byte) b;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, -552376840011211392L, this, new Integer(b));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnterWithInt(-552376840011211392L, this, b);
			}
			if(this.count >= this.buffer.length){
				this.ensureCapacity(this.count + 1);
			}
			this.buffer[this.count++] = (byte) b;
		}
	}

	@Override
	@abcd.MethodMeta(method = 2713172520582590784L)
	public void write(byte[] b, int off, int len)
	{
		if(errorTraceEnabled)try{
			if(traceEnabled){
				abcd.Tracer.traceEnter(954789037784654712L, this, b, new Integer(off), new Integer(len));
			}
			// Grows when the new bytes would reach the buffer end: with count 900 and len 500,
			// 1400 >= 1000 gives a 2000-byte buffer. off and len are not checked against b, so a
			// range outside it throws ArrayIndexOutOfBoundsException.
			if(this.count + len >= this.buffer.length){
				this.ensureCapacity(this.count + len);
			}

			for(int i = 0; i < len; i++){
				this.buffer[this.count + i] = b[off + i];
			}

			this.count += len;
			return;
		}catch(Throwable throwable_){
			abcd.Tracer.traceError(throwable_, 954789037784654712L, this, b, new Integer(off), new Integer(len));
			throw throwable_;
		}
		else{
			if(traceEnabled){
				abcd.Tracer.traceEnter(954789037784654712L, this, b, new Integer(off), new Integer(len));
			}
			if(this.count + len >= this.buffer.length){
				this.ensureCapacity(this.count + len);
			}

			for(int i = 0; i < len; i++){
				this.buffer[this.count + i] = b[off + i];
			}

			this.count += len;
			return;
		}
	}

}
