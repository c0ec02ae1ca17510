/*
 * Analyzes a directory of preprocessed source files against several rule lists and reports the
 * findings. FAnalysisAPI loads the open-API list, the privilege groups, the manifest's requested
 * privileges and the suspicious-call, vulnerable-API and vulnerable-string rules. It then runs an
 * external analyzer on each file into three shared temporary files and parses those files back.
 * From the gathered calls it derives the external calls, privilege violations, non-open calls and
 * rule matches, and each write helper turns one result list into a UTF-8 XML file, escaping text
 * through forXML. FPrivilegeAnlaysis repeats the per-file parsing and returns text lines about
 * privileges instead of writing files, and main runs both on the same arguments.
 */
package com.dalrinex.bada;

import com.ps.bada.util.ManifestXmlParser;
import com.ps.bada.util.object.ManifestXml;
import com.ps.bada.util.object.Privilege;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * Has only static members and keeps no state between calls, so every analysis rebuilds its parsers
 * and temporary files from the paths it is given.
 */
public class FAPIAnalysis {
    /**
     * Alarm type labels: the first two are escaped into the type element of the alarms report, one
     * label for each writeApiAnalysisReport call.
     */
    private static final String NonPrivilegedFunctionCall = "illegal privileged api";
    private static final String NonOpenFunctionCall = "non open api";
    private static final String DangerFunctionCall = "dangerous function call";

    /**
     * Escapes the five XML special characters so the text can sit inside an element or an
     * attribute value. For example, a<b & 'c' becomes a&lt;b &amp; &#039;c&#039;. An empty string
     * gives an empty result, and a null one makes the iterator constructor throw
     * NullPointerException.
     */
    public static String forXML(String aText){
        final StringBuilder result = new StringBuilder();
        // The iterator starts at index 0, and for an empty string current() already returns DONE,
        // so the loop body never runs.
        final StringCharacterIterator iterator = new StringCharacterIterator(aText);
        char character =  iterator.current();
        while (character != CharacterIterator.DONE ){
            if (character == '<') {
                result.append("&lt;");
            }
            else if (character == '>') {
                result.append("&gt;");
            }
            else if (character == '\"') {
                result.append("&quot;");
            }
            else if (character == '\'') {
                result.append("&#039;");
            }
            else if (character == '&') {
                result.append("&amp;");
            }
            else {
                //the char is not a special one
                //add it to the result as is
                result.append(character);
            }
            // next() returns DONE once it moves past the last character, which ends the loop.
            character = iterator.next();
        }
        return result.toString();
    }
    /**
     * Writes one privilege_name element per group, with each name trimmed and then escaped. An
     * empty list gives only the root element, and FileOutputStream replaces any existing file at
     * that path.
     */
    private static void writeUnusedPrivilege(List<PrivGroup> unusedPrivGroup,
            String outFilename) throws IOException {
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));
            // The declared encoding matches the UTF-8 charset given to the OutputStreamWriter
            // above, and the two must change together or readers will decode the file wrongly.
            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fw.write("<unused_privilege>\n");
            for(PrivGroup priv:unusedPrivGroup) {
                fw.write("  <privilege_name>" +
                        forXML(priv.getName().trim()) +
                        "</privilege_name>\n");
            }
            fw.write("</unused_privilege>\n");
        } finally {
            // Closing in finally releases the file even when a write throws, and close also
            // flushes whatever the BufferedWriter still holds.
            if (null != fw ) {
                fw.close();
            }
        }
    }
    
    /**
     * Only the app name is escaped here. Each entry in cis is written exactly as given, with no
     * newline added, so every string must already be a complete XML fragment.
     */
    private static void writeSuspiciousCalls(List<String> cis, String projectName,
            String outFilename) throws IOException{
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));
            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fw.write("<suspicious_calls>\n");
            fw.write("  <appname>" +
                    forXML(projectName) +
                    "</appname>\n");
    
            for (String sc : cis) {
                fw.write(sc);
            }
            fw.write("</suspicious_calls>\n");
        } finally {
            if (null != fw) {
                fw.close();
            }
        }
    }


    /**
     * Writes one vulnerable_function_call per entry in list order. The library name must already
     * be set on each CallingInfo, and the line value is concatenated without escaping.
     */
    private static void writeVulnerableApis(List<CallingInfo> cis, String projectName,
            String outFilename) throws IOException{
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));
            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fw.write("<vulnerable_function_calls>\n");
            fw.write("  <appname>" +
                    forXML(projectName) +
                    "</appname>\n");
    
            for (CallingInfo ci : cis) {
                fw.write("  <vulnerable_function_call>\n");
                fw.write("    <libname>" +
                        forXML(ci.getLibName()) +
                        "</libname>\n");
                fw.write("    <fun_name>" +
                        forXML(ci.getMethodName()) +
                        "</fun_name>\n");
                fw.write("    <file>" +
                        forXML(ci.getFilePath()) +
                        "</file>\n");
                fw.write("    <line>" +
                        ci.getLine() + 
                        "</line>\n");
                fw.write("  </vulnerable_function_call>\n");                
            }
            fw.write("</vulnerable_function_calls>\n");
                
        } finally {
            if (null != fw) {
                fw.close();
            }
        }
    }

    /**
     * Works like writeVulnerableApis, but here the line value is passed through forXML, so
     * StringInfo.getLine must yield a String.
     */
    private static void writeVulnerableStrings(List<StringInfo> sis, String projectName,
            String outFilename) throws IOException {
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));
            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fw.write("<vulnerable_strings>\n");
            fw.write("  <appname>" +
                    forXML(projectName) +
                    "</appname>\n");
    
            for (StringInfo si : sis) {
                fw.write("  <vulnerable_string>\n");
                fw.write("    <string_value>" +
                        forXML(si.getString()) +
                        "</string_value>\n");
                fw.write("    <file>" +
                        forXML(si.getFileName()) +
                        "</file>\n");
                fw.write("    <line>" +
                        forXML(si.getLine()) + 
                        "</line>\n");
                fw.write("  </vulnerable_string>\n");                
            }
            fw.write("</vulnerable_strings>\n");
                
        } finally {
            if (null != fw) {
                fw.close();
            }
        }
        
    }

    /**
     * Lists one ext-function per external call in the set's iteration order, which for the HashSet
     * built by FAnalysisAPI is unspecified.
     */
    private static void writeExternCall(String projectName, String alarmType,
            String outFilename, Set<CallingInfo> reportedApiList) throws IOException {
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));
            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            fw.write("<external-calls>\n");
            fw.write("  <appname>" +
                    forXML(projectName) +
                    "</appname>\n");
    
            for (CallingInfo ci : reportedApiList) {
                // skip calls whose method name is blank
                if(ci.getMethodName().trim().length() > 0) {
                    fw.write("    <ext-function>" +
                        forXML(ci.getMethodName()) +
                        "</ext-function>\n");
                }
            }
            fw.write("</external-calls>\n");
        } finally {
            if (null != fw ) {
                fw.close();
            }
        }
        
    }

    /**
     * Writes one alarm per call in list order, with the alarm type and app name escaped once in
     * the header. An empty list gives a report with type and appname but no alarm.
     */
    private static void writeApiAnalysisReport(String projectName, String alarmType,
            String outFilename, List<CallingInfo> reportedApiList) throws IOException {
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    outFilename), "UTF-8"));

            fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            
            fw.write("<alarms>\n");
            fw.write("  <type>" +
                    forXML(alarmType) +
                    "</type>\n");
            fw.write("  <appname>" +
                    forXML(projectName) +
                    "</appname>\n");

    
            for (CallingInfo ci : reportedApiList) {
                fw.write("  <alarm>\n");
                fw.write("    <apiname>" +
                     forXML(ci.getMethodName()) +
                     "</apiname>\n");
                fw.write("    <location>\n");
                fw.write("      <filename>" +
                     forXML(ci.getFilePath()) +
                     "</filename>\n");
                fw.write("      <line>" +
                       ci.getLine() + 
                       "</line>\n");
                fw.write("    </location>\n");
                fw.write("  </alarm>\n");
            }
            fw.write("</alarms>\n");
        } finally {
            if (null != fw ) {
                fw.close();
            }
        }
    }

    /**
     * Wraps a non-empty path in double quotes unless it already starts with one.
     */
    public static String makeQuote(String path) {
        String retStr = path;
        // Examples: C:\a b becomes "C:\a b", "x" is returned unchanged, and an empty path stays
        // empty. Only the leading character is checked, so "x is also returned unchanged.
        if (0 < path.length()) {
            if (!retStr.startsWith("\"")) {
                retStr = "\"" + retStr + "\"";
            }
        }
        return retStr;
    }

    /**
     * Returns -1 when BADA_SDK_HOME is unset or the working directory cannot be listed, and 0
     * otherwise. Parser and write failures propagate as IOException or SAXException. main passes
     * its fifteen arguments by position, so their order here must not change.
     */
    public static int FAnalysisAPI(String projectName, String manifestFile,
            String apiListFile, String privilegedApiListFile,
            String workingDirectory, String nonPrivilegedApiResultFile,
            String nonOpenApisResultFile, String externalCallResultFile,
            String vulnerableAPIFile, String stringListFile, 
            String suspiciousCallFile, String stringResultFile,
            String suspiciousCallResultFile, String vulnerableAPIResultFile,
            String unUsedPrivResultFile)
            throws IOException, SAXException {
        System.out.println("manifestFile: " + manifestFile);
        System.out.println("apiListFile: " + apiListFile);
        System.out.println("privListFile: " + privilegedApiListFile);
        System.out.println("workingDir: " + workingDirectory);
        System.out.println("non-priv: " + nonPrivilegedApiResultFile);
        System.out.println("non-open: " + nonOpenApisResultFile);
        System.out.println("external: " + externalCallResultFile);
        
        
        Map<String, String> envMap = System.getenv();
        String badaHome = envMap.get("BADA_SDK_HOME");
        // This check comes before any input is read or any temporary file is created, so the early
        // return leaves nothing to clean up.
        if (null == badaHome) {
            return -1;
            
        }
        OpenApiList openApiList = OpenApiListParser.getOpenApiList(apiListFile);
        Set<String> openApiNameList = openApiList.getOpenApiList();
        

        PrivGroupList privGroupList = PrivGroupListParser
                .getPrivGroupList(privilegedApiListFile);
            
        
        ManifestXmlParser manifestXmlParser = new ManifestXmlParser();
        ManifestXml manifestXml = manifestXmlParser
                .parse(new File(manifestFile));
        // The manifest's privilege list may be null, and the code below tests for that before
        // building privList.
        List<Privilege> pl = manifestXml.getPrivilegeList();

        ConfigReader configReader = new ConfigReader();
        // The configuration read from the SDK home supplies the parser name that is handed to
        // every analyzer run.
        configReader.setConfigByHomeDirectory(badaHome);

        String preprocessedFileDirectory = workingDirectory;
        System.out.println("PREFILE DIRECTORY:" + preprocessedFileDirectory);
        SuspiciousCalls suspiciousCalls = SuspiciousCallParser.getSuspiciousCalls(suspiciousCallFile);
        List<String> detectedSuspiciousCalls = new ArrayList<String>();
        VulnerableAPI vulApi = VulnerableAPIParser.GetVulnerableAPI(vulnerableAPIFile);
        List<CallingInfo> calledVulApis = new ArrayList<CallingInfo>();
        StringInfoParser stringInfoParser = new StringInfoParser();
        String parserName = configReader.getParserName();
        File dir = new File(preprocessedFileDirectory);
        // listFiles returns null when the path is not a readable directory, which leads to the
        // error branch. Otherwise every entry is analyzed, including subdirectories, in no
        // guaranteed order.
        File child[] = dir.listFiles();
        // The same three temporary paths are passed to every run, and each is read right after the
        // run for its file, so parsing must stay inside the loop and before the next run.
        File defFile = File.createTempFile("sbuild_def", "info");
        File callFile = File.createTempFile("sbuild_call", "info");
        File stringFile = File.createTempFile("sbulid_string", "info");
        // Raw external calls from all files are kept apart from the final set because they can
        // only be filtered once every file's definitions are known.
        Set<CallingInfo> tmpExternalCallingInfo = new HashSet<CallingInfo>();
        Set<CallingInfo> externalCallingInfo = new HashSet<CallingInfo>();
        Set<String> defInfoSet = new HashSet<String>();
        if (null != child) {
            for (int i = 0; i < child.length; i++) {
                System.out.println("START PARSE: " + child[i].getAbsolutePath());                

                try {
                    RunApiAnalysis.RunApiAnalyer(parserName,
                            child[i].getAbsolutePath(), 
                            defFile.getAbsolutePath(), 
                            callFile.getAbsolutePath(), 
                            stringFile.getAbsolutePath());
                } catch (Exception e) {
                    // A failed analyzer run is only printed, and the loop still parses whatever
                    // the temporary files contain and moves on to the next file.
                    e.printStackTrace();
                }
                System.out.println("END PARSE: " + child[i].getAbsolutePath());
                CallingInfoParser callingInfoParser = new CallingInfoParser(
                        "testcode.i", 
                        callFile.getAbsolutePath(), 
                        defFile.getAbsolutePath());
                callingInfoParser.doParse();
                CallingInfo callingInfoList[] = callingInfoParser
                        .getCallingInfo();
                // Definitions are gathered across all files so that a function defined in one file
                // and called from another is not treated as external later.
                defInfoSet.addAll(callingInfoParser.getDefInfoSet());
                tmpExternalCallingInfo.addAll(callingInfoParser.getExternalCallInfo());
                for (int j = 0; j < callingInfoList.length; j++) {
                    privGroupList
                            .isPrivGroupApi(callingInfoList[j]
                                    .getMethodName());
                    // A non-null result counts as a detection. The returned string is stored as it
                    // is and later written verbatim into the suspicious-calls report.
                    String sc = suspiciousCalls.isSuspiciousCall(callingInfoList[j]);
                    if(null != sc) {
                        System.out.println("SUSPICIOUS: " + 
                                callingInfoList[j].getFilePath() +
                                ":" + callingInfoList[j].getLine());
                        detectedSuspiciousCalls.add(sc);
                    }
                    String libName = vulApi.isVulnerableApi(callingInfoList[j]);
                    if(null != libName) {
                        // The matching library name is stored on the CallingInfo itself, which is
                        // what writeVulnerableApis reads back through getLibName.
                        callingInfoList[j].setLibName(libName);
                        calledVulApis.add(callingInfoList[j]);
                    }
                }
                // One StringInfoParser is fed the string output of every run, so the
                // vulnerable-string queries after the loop cover all files.
                stringInfoParser.parserStringInfo(stringFile.getAbsolutePath());
            }
            // The temporary files are no longer needed once the loop is done, and the error branch
            // deletes them as well.
            defFile.delete();
            callFile.delete();
            stringFile.delete();
            // Keeps a call only if its name is not defined anywhere in the analyzed files. For
            // example, foo called in a.i but defined in b.i is dropped.
            for (CallingInfo ci : tmpExternalCallingInfo) {
                if (defInfoSet.contains(ci.getMethodName()) == false) {
                    externalCallingInfo.add(ci);
                }
            }
            
            System.out.println("START find non-priv");

            // privList stays null when the manifest has no privilege list, and the
            // unused-privilege step below then finds no matches.
            String[] privList = null;
            if (pl != null) {
                privList = new String[pl.size()];
                for (int i = 0; i < privList.length; i++) {
                    privList[i] = pl.get(i).getName();
                }
            }
            Set<String> privApi = null;
            if (pl != null) {
                privApi = privGroupList.getPrivApiSet(privList);
            } else {
                // With no requested privileges the allowed set is empty, so every call found in
                // the privilege groups is reported as illegal.
                privApi = new HashSet<String>();
            }
            Set<String> allPrivApi = privGroupList.getAllPrivApiSet();
            if (null != privApi) {
                Object tmp[] = privApi.toArray();
                for (int i = 0; i < tmp.length; i++) {
                    System.out.println((String)tmp[i]);
                }
            }
            List<CallingInfo> result = new ArrayList<CallingInfo>();
            for (CallingInfo ci : externalCallingInfo) {
                // A call is illegal only if it belongs to some privilege group but not to a group
                // the manifest requests. For example, an API only in group Y, with only X
                // requested, is reported, while calls outside every group are ignored.
                if (allPrivApi.contains(ci.getMethodName()) == true) {
                    if (privApi.contains(ci.getMethodName()) == false) {
                        System.out.println("ILLEGAL: " + ci.getMethodName());
                        result.add(ci);
                    } else {
                        System.out.println("LEGAL: " + ci.getMethodName());
                    }
                }
            }
            System.out.println("START find non-open");
            List<CallingInfo> nonOpenApiCalls = new ArrayList<CallingInfo>();
            for (CallingInfo ci : externalCallingInfo) {
                // This check is independent of the privilege check, so the same call can appear in
                // both the illegal and the non-open report.
                if (openApiNameList.contains(ci.getMethodName()) == false) {
                    System.out.println("NON open api:" + ci.getMethodName());
                    nonOpenApiCalls.add(ci);
                }
            }
            System.out.println("WRITE non-priv: " +
                    nonPrivilegedApiResultFile);
            writeApiAnalysisReport(projectName, NonPrivilegedFunctionCall,
                    nonPrivilegedApiResultFile, result);
            System.out.println("WRITE non-open: " +
                    nonOpenApisResultFile);
            writeApiAnalysisReport(projectName, NonOpenFunctionCall,
                    nonOpenApisResultFile, nonOpenApiCalls);
            System.out.println("WRITE extern-call: " +
                    externalCallResultFile);
            // The extern-call report gets the filtered external set, not the raw per-file calls.
            writeExternCall(projectName, DangerFunctionCall,
                    externalCallResultFile, externalCallingInfo);
            
            VulnerableString vs = VulnerableStringParser.GetVulnerableString(stringListFile);
            List<StringInfo> vulStringUsedResult = new ArrayList<StringInfo>();
            // The matches for each vulnerable string are appended in turn, and no duplicates are
            // removed here.
            for (String vulString : vs.getVulString()) {
                List<StringInfo> vulStringUsed = stringInfoParser.getMatchingStringInfo(vulString);
                vulStringUsedResult.addAll(vulStringUsed);
            }
            for (StringInfo si : vulStringUsedResult) {
                System.out.println("VUL STRING: " + si.getString() + ":" +
                        si.getFileName() + ":" + si.getLine());
            }
            // The three rule reports are written only after all files have been processed, and
            // each one replaces its output file.
            writeVulnerableStrings(vulStringUsedResult, projectName, stringResultFile);
            writeVulnerableApis(calledVulApis, projectName, vulnerableAPIResultFile);
            writeSuspiciousCalls(detectedSuspiciousCalls, projectName, suspiciousCallResultFile);
            List<PrivGroup> unUsedPrivGroupFromRequested = new ArrayList<PrivGroup>();
            List<PrivGroup> unUsedPrivGroup = privGroupList.getUnusedPrivGroup();
            // Keeps only unused groups that the manifest also requested, matched by exact name. A
            // name listed twice in the manifest adds its group twice, and a null privList leaves
            // the list empty.
            for (PrivGroup pg : unUsedPrivGroup) {
                if(null != privList) {
                    for(int i = 0; i < privList.length; i++) {
                        if(pg.getName().equals(privList[i])) {
                            unUsedPrivGroupFromRequested.add(pg);
                        }
                    }
                }
            }
            writeUnusedPrivilege(unUsedPrivGroupFromRequested, unUsedPrivResultFile);
        } else {
            // On this path none of the report files is written.
            System.out.println("READ error:" + preprocessedFileDirectory);
            defFile.delete();
            callFile.delete();
            stringFile.delete();
            return -1;
        }
        return 0;
    }

    /**
     * Returns message lines and does not return null. A missing SDK home or an unreadable
     * directory becomes a single message line, while parser failures still propagate as
     * exceptions. Unlike FAnalysisAPI, it does not remove calls to functions defined in the
     * analyzed files.
     */
    public static List<String> FPrivilegeAnlaysis(
            String projectName, String manifestFile,
            String privilegedApiListFile, String workingDirectory)
            throws IOException, SAXException {
        
        Map<String, String> envMap = System.getenv();
        String badaHome = envMap.get("BADA_SDK_HOME");
        List<String> nonPrivApis = new ArrayList<String>();
        if (null == badaHome) {
            nonPrivApis.add("ERROR: missing BADA_SDK_HOME environment variable");
            return nonPrivApis;
        }
        PrivGroupList privGroupList = PrivGroupListParser
                .getPrivGroupList(privilegedApiListFile);    
        
        ManifestXmlParser manifestXmlParser = new ManifestXmlParser();
        ManifestXml manifestXml = manifestXmlParser
                .parse(new File(manifestFile));
        List<Privilege> pl = manifestXml.getPrivilegeList();

        ConfigReader configReader = new ConfigReader();
        configReader.setConfigByHomeDirectory(badaHome);

        String preprocessedFileDirectory = workingDirectory;
        String parserName = configReader.getParserName();
        File dir = new File(preprocessedFileDirectory);
        File child[] = dir.listFiles();
        File defFile = File.createTempFile("sbuild_def", "info");
        File callFile = File.createTempFile("sbuild_call", "info");
        File stringFile = File.createTempFile("sbulid_string", "info");
        Set<CallingInfo> externalCallingInfo = new HashSet<CallingInfo>();
        if (null != child) {
            // Runs the same per-file analysis as FAnalysisAPI but keeps only each file's external
            // calls.
            for (int i = 0; i < child.length; i++) {
                System.out.println("START PARSE: " + child[i].getName());

                try {
                    RunApiAnalysis.RunApiAnalyer(parserName,
                            child[i].getAbsolutePath(), 
                            defFile.getAbsolutePath(), 
                            callFile.getAbsolutePath(), 
                            stringFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CallingInfoParser callingInfoParser = new CallingInfoParser(
                        "testcode.i", 
                        callFile.getAbsolutePath(), 
                        defFile.getAbsolutePath());
                callingInfoParser.doParse();
                callingInfoParser.getCallingInfo();
                externalCallingInfo.addAll(callingInfoParser.getExternalCallInfo());
            }
            defFile.delete();
            callFile.delete();
            stringFile.delete();        
            String[] privList = null;
            if (pl != null) {
                privList = new String[pl.size()];
                for (int i = 0; i < privList.length; i++) {
                    privList[i] = pl.get(i).getName();
                }
            }
            Set<String> privApi = null;
            if (pl != null) {
                privApi = privGroupList.getPrivApiSet(privList);
            } else {
                // As in FAnalysisAPI, a manifest without privileges makes every grouped call a
                // violation.
                privApi = new HashSet<String>();
            }
            privGroupList.getAllPrivApiSet();
            for (CallingInfo ci : externalCallingInfo) {
                PrivGroup pg = privGroupList.isPrivGroupApi(ci.getMethodName());
                // A call is reported when isPrivGroupApi finds a group for its name and the
                // allowed set lacks that name. The message reads PRIVILEGE, then the group name,
                // then IS REQUIRED; followed by the call's one-line text.
                if (pg != null && privApi.contains(ci.getMethodName()) == false) {
                    String warn = "PRIVILEGE ";
                    if (pg != null) {
                        warn += pg.getName() + " IS REQUIRED;";
                    } else {
                        warn += "UNKNOWN IS REQUIRED;";
                    }
                    warn += ci.getOneLineString();
                    nonPrivApis.add(warn);
                }
            }
            // The placeholder is added only when no violation was found, and the unused-privilege
            // warnings are appended after it, so the result can hold both.
            if (nonPrivApis.size() == 0) {
                nonPrivApis.add("PRIVILEGE VIOLATION is not detected.");
            }
            List<PrivGroup> unUsedPrivGroup = privGroupList.getUnusedPrivGroup();
            // Uses the same exact-name match as FAnalysisAPI, adding a warning line for each
            // requested group that getUnusedPrivGroup reports.
            for (PrivGroup pg : unUsedPrivGroup) {
                if(null != privList) {
                    for(int i = 0; i < privList.length; i++) {
                        if(pg.getName().equals(privList[i])) {
                            nonPrivApis.add("WARN: PRIVILEGE " + pg.getName() + " is not used");
                        }
                    }
                }
            }
        } else {
            defFile.delete();
            callFile.delete();
            stringFile.delete();
            // A directory that cannot be listed is reported as one failure line, after the
            // temporary files are deleted.
            nonPrivApis.add("ANALYZING PRIVILEGE: FAILED: build project first.");
            return nonPrivApis;
        }
        return nonPrivApis;
    }

    /**
     * Needs at least fifteen arguments. With fewer, the first call's index error is caught and
     * printed, and the second call still runs if five or more are present, reusing arguments 0, 1,
     * 3 and 4 in FAnalysisAPI's positions. The directory is therefore analyzed twice.
     */
    public static void main(String[] args) {
        try {
            FAnalysisAPI(args[0], args[1], args[2], args[3], args[4], args[5],
                    args[6], args[7], args[8], args[9], args[10], args[11], args[12], args[13],
                    args[14]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<String> result = FPrivilegeAnlaysis(args[0], args[1], args[3],
                    args[4]);
            if (result != null) {
                for (String s : result) {
                    System.out.println(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
