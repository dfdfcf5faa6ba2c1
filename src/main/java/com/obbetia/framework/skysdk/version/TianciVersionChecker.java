/*
 * Reads a vendor version file once, when the class loads, and caches whether its leading number is
 * at least 5; isTianciVersionOk only returns that cached result.
 */
package com.obbetia.framework.skysdk.version;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TianciVersionChecker {
	private static boolean tianciVersionOk = checkTianciVersion();
	
	private static String readFileText(String vendorPath)
	  {
	    File file = new File(vendorPath);

	    BufferedReader reader = null;

	    String text =  "";

	    try
	    {
	      reader = new BufferedReader(new FileReader(file));

	      String tempString = "";

	      int line = 1;

	      // Lines are joined with no separator, and each one is echoed to standard output. An
	      // IOException, including a missing file, leaves whatever text was read so far, which is
	      // empty if the file could not be opened.
	      while ((tempString = reader.readLine()) != null)
	      {
	        text += tempString;

	        System.out.println("line " + line + ": " + tempString);

	        line++;
	      }

	      reader.close();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    finally
	    {
	      if ((reader != null)) {
	        try {
	          reader.close();
	        }
	        catch (IOException e1)
	        {
	        }
	      }
	    }
	    return text;
	  }
	
	public static boolean isTianciVersionOk() {
		return tianciVersionOk;
	}
	
	// true when the major version in the vendor file is 5 or later
	private static boolean checkTianciVersion()
	{
		boolean r = false;
		String text = readFileText("/system/vendor/TianciVersion").trim();
		String[] vers = text.split("\\.");
		
		if (vers.length > 0)
		{
			try {
				// Examples: "5.2.1" parses 5 and gives true, and "4.9" gives false; empty text or
				// "v5" throws NumberFormatException and gives false.
				int v = Integer.parseInt(vers[0]);
				
				if (v >= 5) {
					r = true;
				}
			}
			catch (NumberFormatException e) {
				r = false;
			}
		}
		
		return r;
	}
}
