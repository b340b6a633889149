/*
 * Holds one sub-version's six string fields, which are set only by the constructor and are never
 * changed or validated afterwards.
 */
package jet.client.api.misc;

class SubVersionRecord {

	private String versionId;
	private String parameterFiles;
	private String result;
	private String expMethod;
	private String expTime;
	private String versionNumber;

	public String getVersionId() {
		return versionId;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	/**
	 * The arguments are stored in the order given. Callers must match this order, because the
	 * getter names, such as getVersionExpTime for expTime, do not follow the parameter order.
	 */
	public SubVersionRecord(String versionId, String parameterFiles,
			String result, String expMethod, String expTime, String versionNumber) {
		this.versionId = versionId;
		this.parameterFiles = parameterFiles;
		this.result = result;
		this.expMethod = expMethod;
		this.expTime = expTime;
		this.versionNumber = versionNumber;
	}

	public String getVersionExpTime() {
		return this.expTime;
	}

	public String getVersionParameterFiles() {
		return this.parameterFiles;
	}

	public String getVersionExpMethod() {
		return this.expMethod;
	}

	public String getVersionResult() {
		return this.result;
	}

}
