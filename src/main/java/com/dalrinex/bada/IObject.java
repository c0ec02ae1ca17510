/*
 * Caches per-file analysis results, keyed by file name, and keeps them between runs by serializing
 * them to temp/IObject.f under the working directory. The constructor loads that file (or starts
 * empty) and drops entries for files that are gone, so loading comes first. The setters then fill
 * the five maps, and write() saves them back. isParseRun compares a stored SHA digest with the
 * file's current digest so that unchanged files can skip parsing; isCallingInfoRun checks whether
 * call results are already stored.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class IObject
{
  /**
   * Maps each file name to the SHA digest of its contents as they were when last recorded;
   * isParseRun reads it to detect changes.
   */
  private HashMap<String, byte[]> iMap = null;                        // 분석한 파일 리스트
  private HashMap<String, CallingInfoParser> callingInfoParser = null;
  private HashMap<String, List<String>> detectedSuspiciousCalls = null;
  private HashMap<String, List<CallingInfo>> calledVulApis = null;
  private HashMap<String, List<StringInfo>> stringInfo = null;

  /**
   * Absolute path of IObject.f, set by the constructor and reused by write().
   */
  private String workingFile = null;

  /**
   * Every getter and setter keys on File.getName() only, so files with the same name in different
   * directories share one entry.
   */
  public CallingInfoParser getCallingInfoParser(File iFile)
  {
    return callingInfoParser.get(iFile.getName());
  }

  public List<String> getDetectedSuspiciousCalls(File iFile)
  {
    return detectedSuspiciousCalls.get(iFile.getName());
  }

  public List<CallingInfo> getCalledVulApis(File iFile)
  {
    return calledVulApis.get(iFile.getName());
  }

  public List<StringInfo> getStringInfo(File iFile)
  {
    return stringInfo.get(iFile.getName());
  }

  /**
   * Records the file's current digest, so a later isParseRun on unchanged content returns false.
   */
  public void setIMap(File iFile)
  {
    iMap.put(iFile.getName(), getIFileSHA(iFile));
    System.out.println(">>> IObject create : " + iFile.getName());
  }

  public void setCallingInfoParser(File iFile, CallingInfoParser callingInfoParser)
  {
    this.callingInfoParser.put(iFile.getName(), callingInfoParser);
  }

  public void setDetectedSuspiciousCalls(File iFile, List<String> detectedSuspiciousCalls)
  {
    this.detectedSuspiciousCalls.put(iFile.getName(), detectedSuspiciousCalls);
  }

  public void setCalledVulApis(File iFile, List<CallingInfo> calledVulApis)
  {
    this.calledVulApis.put(iFile.getName(), calledVulApis);
  }

  /**
   * Stores the list taken from the parser, not the parser itself.
   */
  public void setStringInfo(File iFile, StringInfoParser stringInfoParser)
  {
    stringInfo.put(iFile.getName(), stringInfoParser.getStringInfo());
  }

  /*****************************************************************************
   * Function     : IObject
   * Description  : 해당 폴더의 IObject.f파일을 읽어와서, 이전 검사 정보를 읽어온다.
   * Return Value :
   * param        :
   ** *************************************************************************/
  public IObject(String workingDirectory)
  {
    // The cache lives in a "temp" subfolder, which is created here if it is missing.
    File workPath = new File(workingDirectory + File.separator + "temp");

    if (!workPath.isDirectory())
      workPath.mkdir();

    workingFile = workPath.getAbsolutePath() + File.separator + "IObject.f";

    // read returns null when the file is missing or cannot be deserialized, and that sends control
    // to the empty-maps branch.
    IObjectData iObjectData = (IObjectData) read(workingFile);

    if (iObjectData != null)
    {
      this.iMap = iObjectData.iMap;
      this.callingInfoParser = iObjectData.callingInfoParser;
      this.detectedSuspiciousCalls = iObjectData.detectedSuspiciousCalls;
      this.calledVulApis = iObjectData.calledVulApis;
      this.stringInfo = iObjectData.stringInfo;

      /***********************************************************************
       * 현재 폴더에 실제로 없는 파일의 데이터를 iMap 등에서 제거
       * 
       * 001, 002, 003, 004 가 있는데 002만 없을경우 불필요한 데이터 제거
       **********************************************************************/
      HashMap<String, byte[]> tempMap = (HashMap<String, byte[]>) iMap.clone();

      // Iterates the original iMap while removing from a clone, because removing from a HashMap
      // during iteration over its keySet would throw ConcurrentModificationException; the other
      // maps are not being iterated, so they are edited directly.
      for (String iFilename : iMap.keySet())
      {
        if (!(new File(workingDirectory + File.separator + iFilename).isFile()))
        {
          System.out.println(">>> IObject remove : " + iFilename);
          tempMap.remove(iFilename);
          callingInfoParser.remove(iFilename);
          detectedSuspiciousCalls.remove(iFilename);
          calledVulApis.remove(iFilename);
          stringInfo.remove(iFilename);
        }
      }

      // The pruned clone replaces the loaded map. For example, if 001 to 004 were cached and only
      // 002 is deleted, just 002's entries disappear from all five maps.
      this.iMap = tempMap;
    }
    else
    {
      // A first run, or an unreadable cache, starts with five empty maps, so every file will
      // report isParseRun true.
      this.iMap = new HashMap<String, byte[]>();
      this.callingInfoParser = new HashMap<String, CallingInfoParser>();
      this.detectedSuspiciousCalls = new HashMap<String, List<String>>();
      this.calledVulApis = new HashMap<String, List<CallingInfo>>();
      this.stringInfo = new HashMap<String, List<StringInfo>>();
    }
  }

  /**
   * Returns true when the file has no stored digest, or when its stored digest differs from the
   * current one; it returns false only when the bytes hash to the same digest.
   */
  public boolean isParseRun(File iFile)
  {
    byte[] bytes = iMap.get(iFile.getName());

    if (bytes != null)
    {
      // 파일 SHA 와 동일하면 false 한다
      if (Arrays.equals(bytes, getIFileSHA(iFile)))
        return false;
    }

    return true;
  }

  /**
   * Returns true unless both the suspicious-call list and the vulnerable-API list are already
   * stored for this file name.
   */
  public boolean isCallingInfoRun(File iFile)
  {
    return (getDetectedSuspiciousCalls(iFile) != null && getCalledVulApis(iFile) != null) ? false : true;
  }

  /*****************************************************************************
   * Function     : read
   * Description  : IObject.f파일 읽기
   * Return Value :
   * param        :
   ** *************************************************************************/
  private Object read(String path)
  {
    java.io.FileInputStream fis = null;
    java.io.ObjectInputStream ois = null;
    Object oReturn = null;

    try
    {
      fis = new java.io.FileInputStream(path);
      // The anonymous subclass checks each class name in the stream before it is resolved, so any
      // class that isExpectedClass rejects ends the read with InvalidClassException.
      ois = new java.io.ObjectInputStream(fis)
      {
        @Override
        protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException
        {
          if (!isExpectedClass(desc.getName()))
            throw new java.io.InvalidClassException(desc.getName(), "Unexpected class in IObject.f");
          return super.resolveClass(desc);
        }

        @Override
        protected Class<?> resolveProxyClass(String[] interfaces) throws java.io.IOException, ClassNotFoundException
        {
          // Dynamic proxy classes are always rejected.
          throw new java.io.InvalidClassException("Unexpected proxy class in IObject.f");
        }
      };
      oReturn = ois.readObject();
    }
    catch (java.io.FileNotFoundException e)
    {
      // A missing cache file is the normal first-run case, so it returns null without printing a
      // stack trace.
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      if (fis != null)
      {
        try { fis.close(); }catch (Exception e) { }
      }

      if (ois != null)
      {
        try { ois.close(); }catch (Exception e) { }
      }
    }

    return oReturn;
  }

  /*****************************************************************************
   * Function     : isExpectedClass
   * Description  : IObject.f 에 저장되는 데이터의 클래스인지 확인
   * Return Value : boolean
   * param        : name
   ** *************************************************************************/
  private static boolean isExpectedClass(String name)
  {
    // Accepts array descriptors, classes directly in java.lang, anything under java.util or
    // java.math, and this package.
    String n = name;

    // Strips every array dimension: "[[I" becomes "I", whose single character marks a primitive
    // element type and is accepted.
    if (n.startsWith("["))
    {
      while (n.startsWith("["))
        n = n.substring(1);

      if (n.length() == 1)
        return true;        // primitive array

      // "[Ljava.lang.String;" is reduced to "java.lang.String" before the package checks.
      if (n.startsWith("L") && n.endsWith(";"))
        n = n.substring(1, n.length() - 1);
    }

    // The second dot test keeps subpackages out: "java.lang.Integer" passes, but
    // "java.lang.reflect.Proxy" falls through to the last check and is rejected there.
    if (n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) == -1)
      return true;

    return n.startsWith("java.util.") || n.startsWith("java.math.") || n.startsWith("com.dalrinex.bada.");
  }

  /*****************************************************************************
   * Function     : write
   * Description  : IObject.f 파일 쓰기
   * Return Value :
   * param        :
   ** *************************************************************************/
  public boolean write()
  {
    java.io.FileOutputStream fos = null;
    java.io.ObjectOutputStream oos = null;
    // Wraps the live maps, not copies, in one serializable holder, which is the same shape the
    // constructor reads back.
    IObjectData iObjectData = new IObjectData();

    iObjectData.iMap = iMap;
    iObjectData.callingInfoParser = callingInfoParser;
    iObjectData.detectedSuspiciousCalls = detectedSuspiciousCalls;
    iObjectData.calledVulApis = calledVulApis;
    iObjectData.stringInfo = stringInfo;

    try
    {
      // Overwrites any previous IObject.f. Any exception prints a trace and makes write return
      // false.
      fos = new java.io.FileOutputStream(workingFile);
      oos = new java.io.ObjectOutputStream(fos);
      oos.writeObject(iObjectData);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (fos != null)
      {
        try { fos.close(); }catch (Exception e) { }
      }

      if (oos != null)
      {
        try { oos.close(); }catch (Exception e) { }
      }
    }

    return true;
  }

  /*****************************************************************************
   * Function     : getIFileSHA
   * Description  : 파일 SHA 값 얻기
   * Return Value :
   * param        :
   ** *************************************************************************/
  private byte[] getIFileSHA(File iFile)
  {
    // A file that cannot be read yields an empty array, so its digest is the digest of empty
    // input.
    byte[] byteFile = fileReadBytes(iFile.getAbsolutePath());
    byte[] digest = null;
    MessageDigest md = null;

    try
    {
      // On any digest failure, the exception is swallowed and null is returned.
      md = MessageDigest.getInstance("SHA");
      md.update(byteFile);
      digest = md.digest();
    }
    catch (Exception e) { }

    return digest;
  }

  /*****************************************************************************
   * Function     : fileReadBytes
   * Description  : 파일 데이터를 읽어서 바이트 형태로 치환
   * Return Value : byte[]
   * param        : szPath
   ** *************************************************************************/
  private byte[] fileReadBytes(String szPath)
  {
    FileInputStream fi = null;

    try
    {
      fi = new FileInputStream(szPath);
      // The buffer is sized by available(), and the whole file is read with a single read call.
      byte[] bytes = new byte[fi.available()];
      fi.read(bytes);
      fi.close();

      return bytes;
    }
    catch (Exception e)
    {
      return (new byte[0]);
    }
    finally
    {
      if (fi != null)
      {
        try { fi.close(); }catch (Exception e) { }
      }
    }
  }
}

// Local Variables:
// mode: java
// tab-width:2
// c-basic-offset: 2
// End:
// vim:set softtabstop=2 shiftwidth=2 tabstop=2 expandtab:
