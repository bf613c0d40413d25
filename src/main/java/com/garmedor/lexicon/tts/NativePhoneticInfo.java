package com.garmedor.lexicon.tts;

/**
 * A class that holds content for the IPA symbols:<BR>
 *  - the phoneme identifier<BR>
 *  - the phonetic representation<BR>
 *  - an example<BR>
 *  - the IPA code<BR>
 */
public class NativePhoneticInfo
{
	//IPA code of the symbolic representation
	public int IPA;

	//identifier of the phoneme
	public int ID;


	//symbol reference
	/*the symbol is the string the user must insert (inserting the IPA could also be done)
	*/
	public String phoneme;
	/*example of the speech sound
	in the example, letters appearing as caps are the ones the symbol applies to
	*/

    public String example;
}
