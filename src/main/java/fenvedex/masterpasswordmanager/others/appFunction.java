package fenvedex.masterpasswordmanager.others;

import java.security.GeneralSecurityException;

public class appFunction {
	
	/**
	 * On failure the trace is printed and "" is returned, so callers cannot tell failure from
	 * empty output.
	 */
	public static String encrypt(String password,String message)
	{
		String passString="";
		try {
			passString = AESCrypt.encrypt(password,message);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return passString;
		
	}
	
	/**
	 * Catches every exception, not only GeneralSecurityException, and returns "" in that case.
	 */
	public static String decrypt(String password,String encryptMessage)
	{
		String actMessage = "";
		try 
		{
			actMessage = AESCrypt.decrypt(password, encryptMessage);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return actMessage;
	}

}
