package com.ge.med.ptk.utilities;

//-------------------------------------------------------------------------
/**
* File:    <b><code>VersionStamp.java</code></b>
*
* Answers a version query on the command line.
*/

public class VersionStamp
{
//------------------------------------------------------------------------

private VersionStamp ()
{
}//(Constructor VersionStamp)()

//------------------------------------------------------------------------

/**
* If <code>-version</code> is among the arguments, prints the stamp
* (without a leading <code>@(#)</code> marker) and exits; otherwise
* returns and the program goes on.
*/

public static void handleVersionQuery (String[] argv,String versionStamp)
{

  for (int i=0;i<argv.length;i++)
  {

    if (argv[i].equals("-version"))
    {

      System.out.println(versionStamp.startsWith("@(#)")
        ?versionStamp.substring(4):versionStamp);

      System.exit(0);

    }//if (argv[i].equals("-version"))

  }//for (int i=0;i<argv.length;i++)

}//handleVersionQuery(String[],String)

//------------------------------------------------------------------------

}//(Class VersionStamp)
