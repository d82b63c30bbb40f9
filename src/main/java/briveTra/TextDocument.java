/*
 * Loads a language-specific text resource and parses it into a tree of Node objects for display.
 * Headings are marked by a line start of the form "\n.hN " with N from 0 to 9: the single .h0
 * heading becomes the root and supplies Title, .h1 headings become its children, and deeper levels
 * nest recursively. Each node takes its title from the rest of the heading line and its text from
 * the lines up to the next heading of any level. The field endOfLineIndex is shared state:
 * restOfLine sets it, and getParagraphText reads it, so restOfLine must run first for each
 * heading.
 */
package briveTra;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

class TextDocument{	//used for the Scan-Read documents
	public String Docu;
	public String Title;
	
  TextDocument( String Name ){
  	InitTextDocument( Name );
  }		
  
  public Node ScanDocu() {
	  //build root Node
	  int docuLen = Docu.length();
	  // With no .h0 heading, there is no tree and null is returned. The offset from+5 skips the
	  // five characters of the marker: for Docu "x\n.h0 Intro\nhi" from is 1 and from+5 is 6, the
	  // 'I' of "Intro".
	  int from = Docu.indexOf( "\n.h0 ", 0);
	  if ( from < 0 ){
		  return null;
	  }
	  Node root = restOfLine( from+5, docuLen);
	  int to = Docu.indexOf("\n", from+5);
	  Title = Docu.substring( from+5, to);
	  root.Text = getParagraphText( from+5 );

	  // If there is no .h1 heading, end is -1, so the loop is entered once and leaves at once on
	  // the from < 0 check.
	  int end = Docu.indexOf("\n.h1 ", from+5 );
	  while ( end < docuLen ) { 
		  from = end;
		  if ( from < 0 ) break;
		  Node node = restOfLine( from+5, docuLen);
		  node.Text = getParagraphText( from+5 );
		  root.add( node );
		  //get next chapter
		  end = Docu.indexOf("\n.h1 ", from+5 );
		  // After the last chapter, end becomes docuLen, which both bounds the recursive scan of
		  // that chapter and ends the loop.
		  if ( end < 0 ) end = docuLen;
		  // Sub-chapters are searched only between this chapter's marker and the next .h1 marker,
		  // so deeper headings attach to the chapter that encloses them.
		  ScanDocuRecursiv( node, from, end, 2 );
	  }
	  return root;
  }

  public String getParagraphText( int from ) {
	  // The search stops at a marker of any level, so a heading's text excludes its sub-chapters.
	  // It starts from the text just past the line end that the last restOfLine call recorded.
	  int end = Docu.indexOf("\n.h", from );
	  if ( end < 0 ) end = Docu.length();	// the last section runs to the end
	  // Text is returned only if at least two characters lie between the title's line end and the
	  // next heading. For example, with the line end at 10 and the next heading at 13, the result
	  // is Docu.substring(11, 13).
	  if ( end-1 > (endOfLineIndex+1) ) {
		  return Docu.substring( endOfLineIndex+1, end );
	  }
	  return "";
  }
  
  public void ScanDocuRecursiv(  Node root, int start, int finish, int index ) {
	  // Only levels 2 to 9 are handled, since a level above 9 would need a two-digit marker that
	  // the fixed five-character offset cannot skip.
	  if( index <=1 || index > 9 ) return;
	  String untilString = "\n.h" + index + " ";
	  //build a sub root Node
	  int from = Docu.indexOf( untilString, start);
	  if ( from < 0 ) return;
	  //get rest of Line (Node Title) and paragraph text
	  int end = from;
	  // When the first marker found lies at or beyond finish, the loop body never runs, so
	  // headings belonging to a later parent are not claimed here.
	  while ( end < finish ) { 
		  from = end;
		  if ( from < 0 ) break;
		  // The title is clamped to finish, so it cannot run past the parent's range.
		  Node child = restOfLine( from+5, finish);
		  child.Text = getParagraphText( from+5 );
		  root.add( child );
		  //get next sub chapter
		  end = Docu.indexOf( untilString , from+5 );
		  if ( end < 0 ) end = finish;
		  ScanDocuRecursiv( child, from, end, index+1 );
	  }
  }

  int endOfLineIndex = -1; 
  Node restOfLine( int from, int until ) {
	  endOfLineIndex = Docu.indexOf( "\n", from );
	  // A line end found beyond the range limit is cut back to the limit.
	  if ( endOfLineIndex > until ) endOfLineIndex = until;
	  return new Node( Docu.substring( from, endOfLineIndex), "xxx");
  }
  
  void InitTextDocument( String Name ){  
   	Docu = "";
   	try {
 	  // Fallback chain: the application's current language, then the JVM default locale's
 	  // language, then English. openResource returns "" on any failure, and that empty result is
 	  // what moves the search on to the next candidate.
 	  Docu = openResource("Resource/" + Name + "_" + DreiAddressDlg.lan.currentLocale.getLanguage() +	".properties");
   	} catch ( Exception z ) {}
   	if (Docu.compareTo("") == 0 ) {
   		try {
   			Docu = openResource("Resource/" + Name + "_" + Locale.getDefault().getLanguage() +	".properties");
   		} catch ( Exception z ) {}
   	}
   	if (Docu.compareTo("") == 0 ) {
   		try {
   			Docu = openResource("Resource/" + Name + "_en.properties");
   		} catch ( Exception z ) {}
   	}
   	// Every carriage return is removed, so lines are separated by "\n" alone, which the heading
   	// searches depend on.
   	StringBuffer sb = new StringBuffer(Docu);
	int i = 0;
	
    while ( ( ( i = sb.indexOf( "\r" , i ) ) >= 0 ) &&
            ( i < sb.length() ) ) {
      sb.replace( i , i + 1 , "" );
      }

	Docu = new String (sb);
	}

   	  /* ----------------------------------------------- */
   	  public String openResourcexx(String fileName )
   	        {
   	        try{                                            
   	          FileReader fr = new FileReader(fileName);
   	          BufferedReader in = new BufferedReader(fr);
   	          
   	          int size;
   	          char[] data;

   	          // Get the size of the file
   	          size = (int) new File(fileName).length();
   	          int chars_read=0;
   	          // Read all chars of the file into an array
   	          data=new char[size];
   	          while (chars_read<size)
   	                {
   	                int n=in.read(data,chars_read,size-chars_read);
   	                if (n<0)
   	                      break;
   	                chars_read+=n;
   	                }
   	          in.close();
   	          String s = System.getProperty("file.encoding");
   	      	  StringBuffer sb = new StringBuffer(size);
   	          sb.append(data,0,chars_read);
   	          // Seven characters are swapped one-for-one, in one direction when the default
   	          // encoding is Cp1252 and in the reverse direction for any other encoding.
   	          if (s.compareTo("Cp1252") == 0) {
   	          for( int i = 0; i < sb.length (); i++) {
   	        	  switch( sb.charAt( i )) {
   	        	  	case '\u00f6': sb.setCharAt( i, '\u02c6'); break;
   	        	  	case '\u00d6': sb.setCharAt( i, '\u00f7'); break;
   	        	  	case '\u00fc': sb.setCharAt( i, '\u00b8'); break;
   	        	  	case '\u00dc': sb.setCharAt( i, '\u2039'); break;
   	        	  	case '\u00e4': sb.setCharAt( i, '\u2030'); break;
   	        	  	case '\u00c4': sb.setCharAt( i, '\u0192'); break;
   	        	  	case '\u00df': sb.setCharAt( i, '\uFB02'); break;
   	       	    }
   	        	}
   	          }
   	          else {
   	            	for( int i = 0; i < sb.length (); i++) {
   	            	  switch( sb.charAt( i )) {
   	            	  	case '\u02c6': sb.setCharAt( i, '\u00f6'); break;
   	            	  	case '\u00f7': sb.setCharAt( i, '\u00d6'); break;
   	            	  	case '\u00b8': sb.setCharAt( i, '\u00fc'); break;
   	            	  	case '\u2039': sb.setCharAt( i, '\u00dc'); break;
   	            	  	case '\u2030': sb.setCharAt( i, '\u00e4'); break;
   	            	  	case '\u0192': sb.setCharAt( i, '\u00c4'); break;
   	            	  	case '\uFB02': sb.setCharAt( i, '\u00df'); break;
   	           	    }
   	            	}
   	              }
   	          String Text = sb.toString();
   	          return( Text );
   		 }
   	        catch(IOException x)
   	        	    {
   	        		// A read failure yields the empty string, as in the other loaders.
   	        		return("");
   	        	    }
   	        }
   	  
   	  public String openResourcex(String fileName)	{
   	  try{
       InputStream str = ClassLoader.getSystemResourceAsStream(fileName);
	   BufferedInputStream in = new BufferedInputStream( str );
       int size;
       byte[] data;
       
       // Get the size of the file
       size = in.available();
       int chars_read=0;
       // Read all chars of the file into an array
       data=new byte[size];
       while (chars_read<size)
              {
              chars_read+=in.read(data,chars_read,size-chars_read);
              }
       in.close();
       
       String Text = new String( data, 0, chars_read);
       String s = System.getProperty("file.encoding");
       StringBuffer sb = new StringBuffer( Text );
       // Only under the MacRoman default encoding are the seven characters remapped and the result
       // also serialized with XMLEncoder into Test.xml in the working directory; under other
       // encodings the decoded text is returned unchanged.
       if (s.compareTo("MacRoman") == 0) {
      	  for( int i = 0; i < sb.length (); i++) {
    	     	  switch( sb.charAt( i )) {
        	/* MacRoman */	  case '\u00b8': sb.setCharAt( i, '\u00fc'); break;
    	     	  	case '\u00f7':sb.setCharAt( i, '\u00d6'); break;
    	     	  	case '\u0192':sb.setCharAt( i, '\u00c4'); break;
    	     	  	case '\u02c6':sb.setCharAt( i, '\u00f6'); break;
    	     	  	case '\u2030':sb.setCharAt( i, '\u00e4'); break;
    	     	  	case '\u2039':sb.setCharAt( i, '\u00dc'); break;
    	     	  	case '\uFB02':sb.setCharAt( i, '\u00df'); break;
       	    }
    	     	}
       XMLEncoder e = new XMLEncoder(
    		       new BufferedOutputStream(
    		         new FileOutputStream("Test.xml")));
    		     e.writeObject( sb.toString() );
    		     e.close();
      	  Text = sb.toString();
      	  return( Text );
      }
      
       return( Text );
       }
       
       catch(IOException x)
    	    {
    	    return("");
    	    }
       }

   	  
   	  public String openResource(String fileName)	{
   	  try{
         InputStream str = ClassLoader.getSystemResourceAsStream(fileName);
  	     // The resource must be an XMLEncoder document whose root object is a String; a missing
  	     // resource, a decode error or a failed cast all end in the empty string.
  	     XMLDecoder d = new XMLDecoder( new BufferedInputStream( str ));
  	     Object result = d.readObject();
  	     d.close();
         return( (String )result );}
       catch(Exception x){
       return("");}
   	  }
} // class TextDocument
