// Stand-in for the AdMob SDK (no ad service here): the targeting a request carries.
package com.google.ads;

public class AdRequest {
	public enum Gender {
		MALE
	}

	public enum ErrorCode {
		NETWORK_ERROR
	}

	Gender gender;
	boolean testing;

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
