package com.dalrinex.bada;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serialized form of IObject's maps. The fields must stay in step with IObject's write and
 * constructor.
 */
class IObjectData implements Serializable
{
  /**
   * Changing this id makes existing IObject.f files fail to load, so the cache starts empty.
   */
  public static final long serialVersionUID = 6005002000L;
  public HashMap<String, byte[]> iMap = null;
  public HashMap<String, CallingInfoParser> callingInfoParser = null;
  public HashMap<String, List<String>> detectedSuspiciousCalls = null;
  public HashMap<String, List<CallingInfo>> calledVulApis = null;
  public HashMap<String, List<StringInfo>> stringInfo = null;
}

// Local Variables:
// mode: java
// tab-width:2
// c-basic-offset: 2
// End:
// vim:set softtabstop=2 shiftwidth=2 tabstop=2 expandtab:
