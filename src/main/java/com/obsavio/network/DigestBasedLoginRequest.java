/*
 * Login request that carries a digest of the credentials, plus the random value and timestamp
 * mixed into it, and keeps no password field. The password constructors compute digest =
 * calculateDigest(hash(username), saltedPasswordDigest(username, password), random, timestamp).
 */
package com.obsavio.network;

public class DigestBasedLoginRequest extends LoginRequest
{
	static final long serialVersionUID = -1318903190149858538L;
	
	private byte[]  digest;
	private long    random;
	private long  timestamp;

	
	public DigestBasedLoginRequest(String username, String password)
	{
		// Picks a fresh random value from LoginDigestHelper and the current clock, so two requests
		// for the same user give different digest inputs.
		this(username, password, LoginDigestHelper.getRandom(), System.currentTimeMillis());
	}
	
	
	public DigestBasedLoginRequest(String username, String password, long timestamp)
	{
		this(username, password, LoginDigestHelper.getRandom(), timestamp);
	}
	
	
	public DigestBasedLoginRequest(String username, String password, long random, long timestamp)
	{
		this(username, LoginDigestHelper.calculateDigest(
				LoginDigestHelper.calculateHash(username), 
				LoginDigestHelper.calculateSaltedPasswordDigest(username, password),
				random, timestamp), random, timestamp);
	}
	
	
	public DigestBasedLoginRequest(String username, byte[] digest, long random, long timestamp)
	{
		this(username, digest, random, timestamp, null);
	}
	
	
	public DigestBasedLoginRequest(String username, byte[] digest, long random, long timestamp, String requestedSessionId)
	{
		super(username);
		
		this.digest = digest;
		this.random = random;
		this.timestamp = timestamp;
		
		setRequestedSessionId(requestedSessionId);
	}
	
	
	public byte[] getDigest()
	{
		return digest;
	}
	
	
	public long getRandom()
	{
		return random;
	}
	
	
	public long getTimestamp()
	{
		return timestamp;
	}
}
