package com.dalrinex.bada;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

/**
 * Accepts file names against one pattern whose only wildcard is '*'. A pattern with two or more
 * literal pieces, such as "a*b", never matches.
 */
public class FilenameFilterSuffix implements FilenameFilter
{
  private String gsName;                  // *.txt, *, *.*, test.* ... etc
  private int giName;
  private String gsNameRnT;               // '*' -> ' ' + Trim
  private StringTokenizer gst;            // gsName 을 '*' 로 분리
  private int giTokenCount;

  public FilenameFilterSuffix(String name)
  {
    // A null pattern acts like an empty one and accepts every file. gsNameRnT and gst stay null,
    // but accept never reads them because gsName holds no '*'.
    if (name == null)
    {
      gsName = "";
      giName = 0;
      giTokenCount = 0;
    }
    else
    {
      gsName = name.trim();
      giName = gsName.length();
      gsNameRnT = gsName.replace('*', ' ').trim();
      gst = new StringTokenizer(gsName, "*");
      giTokenCount = gst.countTokens();
    }
  }

  @Override
  public boolean accept(File dir, String filename)
  {
    if (gsName.indexOf("*") != -1)
    {
      // '*' 사이의 문자열이 하나인 경우 : '*abc*', 'abc*', '*abc'
      if (giTokenCount == 1)
      {
        // The one literal piece is gsNameRnT. For example, "**abc" still counts as '*abc' because
        // only the first and last '*' positions are checked.
        if (gsName.indexOf("*") == 0 && gsName.lastIndexOf("*") == (giName - 1))
        {
          // 특정문자 포함 : '*abc*'
          if (filename.indexOf(gsNameRnT) != -1)
            return true;
          else
            return false;
        }
        else if (gsName.lastIndexOf("*") == (giName - 1))
        {
          // 특정문자로 시작 : 'abc*'
          return filename.startsWith(gsNameRnT);
        }
        else if (gsName.indexOf("*") == 0)
        {
          // 특정문자로 끝남 : '*abc'
          return filename.endsWith(gsNameRnT);
        }
      }

      // No tokens means the pattern is only '*' characters, so every file matches. More than one
      // token means a multi-piece pattern, which never matches.
      if (giTokenCount == 0)
        return true;
      else
        return false;
    }
    else
    {
      if (giName == 0)
        return true;        // 문자가 없을경우 현재폴더의 모든 파일을 얻는다.
      else
        return filename.equals(gsName);
    }
  }

}

// Local Variables:
// mode: java
// tab-width:2
// c-basic-offset: 2
// End:
// vim:set softtabstop=2 shiftwidth=2 tabstop=2 expandtab:
