/*
 * Describes a sample entry box that is also a container of child boxes. Besides the Box and
 * Container methods, it adds a data reference index with a getter and setter, an offset getter,
 * and a setter that replaces the whole list of child boxes.
 */
package com.coremedia.iso.boxes.sampleentry;

import com.googlecode.mp4parser.DataSource;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;

import com.coremedia.iso.BoxParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

public abstract interface SampleEntry
  extends Box, Container
{
  
  @Override
  public abstract void getBox(WritableByteChannel channel)
    throws IOException;
  
  @Override
  public abstract List<Box> getBoxes();
  
  @Override
  public abstract <T extends Box> List<T> getBoxes(Class<T> clazz);
  
  @Override
  public abstract <T extends Box> List<T> getBoxes(Class<T> clazz, boolean recursive);
  
  @Override
  public abstract ByteBuffer getByteBuffer(long start, long size)
    throws IOException;
  
  /**
   * In the ISO base media file format this index is an unsigned 16-bit field of each sample entry,
   * so an int holds its full range of 0 to 65535.
   */
  public abstract int getDataReferenceIndex();
  
  public abstract long getOffset();
  
  @Override
  public abstract Container getParent();
  
  @Override
  public abstract long getSize();
  
  @Override
  public abstract String getType();
  
  @Override
  public abstract void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser)
    throws IOException;
  
  public abstract void setBoxes(List<Box> boxes);
  
  public abstract void setDataReferenceIndex(int dataReferenceIndex);
  
  @Override
  public abstract void setParent(Container parent);
  
  @Override
  public abstract void writeContainer(WritableByteChannel channel)
    throws IOException;
}
