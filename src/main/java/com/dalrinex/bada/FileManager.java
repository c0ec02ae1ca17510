/*
 * Static helpers around java.io.File for moving, copying, creating, deleting and renaming files
 * and directories. Each reports its outcome as a boolean or a path string instead of throwing, and
 * prints failures to standard output or as stack traces, so callers must check the returned value.
 * The methods share no state and can be called in any order.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager
{
	public static String getSeparator() {
		return File.separator;
	}

	/**
	 * Keeps the source's name and puts it inside dest, so dest must name a directory: moving
	 * "a/x.txt" to "b" targets "b/x.txt". When File.renameTo refuses, for example across file
	 * systems or onto an existing target, the result is false.
	 */
	public static boolean moveFile(String src, String dest)
    {
       File file = new File(src);
       File dir = new File(dest);
 
       if(!file.renameTo(new File(dir, file.getName()))){
    	  System.out.println("can't move file. "+src+"to "+dest);
    	  return false;
       }
       return true;
        
    }
	
	/**
	 * Copies in 1 KB chunks and writes only the len bytes each read returned, so a short final
	 * chunk is not padded. Any exception, including a missing input, gives false and may leave a
	 * partly written output file.
	 */
	public static boolean copyFile(File in, File out)
	{
	    FileInputStream fis = null;
	    FileOutputStream fos = null;
	    try 
	    {
	    	fis  = new FileInputStream(in);
	    	fos = new FileOutputStream(out);
	    	byte[] buf = new byte[1024];
	        int len = 0;
	        while((len = fis.read(buf)) != -1){
	            fos.write(buf, 0, len);
	        }
	        
	       return true;
	    }catch (Exception e) {
	        e.printStackTrace();
	    	return false;
	    }finally {
	    	// Each stream is closed in its own try, so a failure closing the input still lets the
	    	// output be closed.
	    	try {
	    		if(fis != null)
	    			fis.close();
	    	}catch (Exception e) {
	    		// ignore
	    	}
	    	try {
	    		if(fos != null)
	    			fos.close();
	    	}catch (Exception e) {
	    		// ignore
	    	}
	    }
	    
	}
	
	
	public static boolean createDir(String dest)
	{
		// mkdirs also creates missing parent directories, and it returns false when the directory
		// already exists.
		File folder = new File(dest);
		return folder.mkdirs();
	}

	public static boolean delete(String src)
	{
		// File.delete removes a file, or a directory only if it is empty.
		File folder = new File(src);
		return folder.delete();	
	}
	/**
	 * Removes only the direct children and then the directory itself. False when path is not a
	 * directory. The results of delete are not checked, so true only means no exception was thrown.
	 */
	public static boolean deleteDir(String path)
	{
		File dirFile = new File(path);
		File[] files = dirFile.listFiles();
		// listFiles gives null when path is missing or not a directory.
		if (files == null)
			return false;
		
		for(int i=0; i<files.length; i++){
			try{
				files[i].delete();
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
		}
		
		try{
			// This succeeds only if every child was removed, because File.delete refuses a
			// non-empty directory.
			dirFile.delete();
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Gets a unique name by creating an empty temp file with the prefix "sparrow", deletes that
	 * file, and then creates a directory at the same path. Returns the directory path, or "" when
	 * the temp file cannot be created.
	 */
	public static String createTempDir()
	{
		File tempfile;
		try {
			tempfile = File.createTempFile("sparrow", "");
			tempfile.delete();
			String addstr = tempfile.getPath();
			
			File filepath = new File(addstr);
			filepath.mkdirs();
			
			return filepath.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";

	}
	/**
	 * The boolean from File.renameTo is dropped, so true means only that no exception was thrown,
	 * not that the rename happened.
	 */
	public static boolean renameTo(String toBeRenamedFile, String newFile)
	{
		try {
			File oldFile = new File(toBeRenamedFile);
			oldFile.renameTo(new File(newFile));
		
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Prints the platform path separator.
	 */
	public static void main(String argv[]) {
		System.out.println(FileManager.getSeparator());
	}
}
