/*
 * Serializable holder for the session token and user id.
 */
package com.bratalin.yangguang.domain.base;

import java.io.Serializable;

/**
 * 账户信息
 *
 */
public class AccountDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String token;
	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	public int userId;
	public AccountDomain() {
		
	} 
	
	public AccountDomain(String token) {
		this.token = token;
	}
	
	public AccountDomain(String token, int userId) {
		this.token = token;
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		// Prints only the token, not userId.
		return "AccountDomain [token=" + token + "]";
	}
}
