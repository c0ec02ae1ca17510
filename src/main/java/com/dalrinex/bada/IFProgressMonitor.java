package com.dalrinex.bada;

import java.io.OutputStream;

/**
 * Both callbacks may throw, so callers must handle any Exception.
 */
public interface IFProgressMonitor
{
  void setExternalMonitor(OutputStream os);

  void subTask(String d) throws Exception;

  void worked(int iWork) throws Exception;
}

// Local Variables:
// mode: java
// tab-width:2
// c-basic-offset: 2
// End:
// vim:set softtabstop=2 shiftwidth=2 tabstop=2 expandtab:
