/*
 * Stand-in for TalkingData's account: it keeps the fields it is given, and the last account set.
 */
package com.tendcloud.tenddata;

/**
 * Unlike TalkingData's SDK, setAccount only records a local event, and only after init.
 */
public class TDGAAccount {
	public enum AccountType { ANONYMOUS, REGISTERED }

	public static TDGAAccount current;
	public final String accountId;
	public AccountType accountType = AccountType.ANONYMOUS;
	public String accountName;
	public int level;
	public String gameServer;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		current = new TDGAAccount(accountId);
		TalkingDataGA.track("setAccount", accountId);
		return current;
	}

	public void setAccountType(AccountType type) { accountType = type; }
	public void setAccountName(String name) { accountName = name; }
	public void setLevel(int level) { this.level = level; }
	public void setGameServer(String server) { gameServer = server; }
}
