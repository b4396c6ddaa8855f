/*
 * Builds a random string of the requested length by picking each character independently from
 * ALPHABET with SecureRandom.
 */
package cn.velrivik.sumpay.plugin.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 
 * 随机数生成类
 */
public class GetRandomEncryptKey 
{
	public static final String ALPHABET = "xlzxhxjnyj5u0evam0cmc8zkpxvg28ok";
	public static String randomString(int length) 
	{
		StringBuffer result = new StringBuffer();
		Random rand = new SecureRandom();
		for (int i = 0; i < length; i++) 
		{
			// Characters may repeat; a length of 0 or less gives an empty string.
			result.append(ALPHABET.charAt(rand.nextInt(ALPHABET.length())));
		}
		return result.toString();
	}
}
