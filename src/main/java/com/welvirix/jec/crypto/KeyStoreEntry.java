/*
 * Plain mutable holder for one key's attributes, with no checks or defaults: every field starts
 * null and each setter stores its argument as given. IsdJavaToolkitKeyManager keeps one shared
 * static instance and fills only id and keyValue, either from the key file's third and fourth
 * lines or through processKeyUpdate, so the other fields stay null in that path.
 */
package com.welvirix.jec.crypto;

import java.util.Date;

/**
 * The <code>KeyStoreEntry</code> is a container for a given keystore entry.
 */
public class KeyStoreEntry
{
	/**
	 * Read from the key file's third line by IsdJavaToolkitKeyManager, and null until a file is
	 * loaded or an update arrives.
	 */
	private String id;
	private String name;
	private String description;
	/**
	 * The boxed numeric fields stay null until set, so unboxing one that was never set throws
	 * NullPointerException.
	 */
	private Long externalKeyId;
	private String alternateKeyId;
	/**
	 * Read from the key file's fourth line or passed to processKeyUpdate, and kept as text without
	 * any parsing.
	 */
	private String keyValue;
	private Integer keyType;
	/**
	 * The Date fields keep the caller's object, and their getters hand back that same instance.
	 */
	private Date creationTimestamp;
	private Date scheduledActivationTimestamp;
	private Date activationTimestamp;
	private Date deactivationTimestamp;
	private Integer creatorNameId;
	private Integer activatorNameId;
	private Integer keyStatus;

	public Date getActivationTimestamp()
	{
		return activationTimestamp;
	}
	public void setActivationTimestamp(Date activationTimestamp)
	{
		this.activationTimestamp = activationTimestamp;
	}
	public Integer getActivatorNameId()
	{
		return activatorNameId;
	}
	public void setActivatorNameId(Integer activatorNameId)
	{
		this.activatorNameId = activatorNameId;
	}
	public String getAlternateKeyId()
	{
		return alternateKeyId;
	}
	public void setAlternateKeyId(String alternateKeyId)
	{
		this.alternateKeyId = alternateKeyId;
	}
	public Date getCreationTimestamp()
	{
		return creationTimestamp;
	}
	public void setCreationTimestamp(Date creationTimestamp)
	{
		this.creationTimestamp = creationTimestamp;
	}
	public Integer getCreatorNameId()
	{
		return creatorNameId;
	}
	public void setCreatorNameId(Integer creatorNameId)
	{
		this.creatorNameId = creatorNameId;
	}
	public Date getDeactivationTimestamp()
	{
		return deactivationTimestamp;
	}
	public void setDeactivationTimestamp(Date deactivationTimestamp)
	{
		this.deactivationTimestamp = deactivationTimestamp;
	}
	public Long getExternalKeyId()
	{
		return externalKeyId;
	}
	public void setExternalKeyId(Long externalKeyId)
	{
		this.externalKeyId = externalKeyId;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public Integer getKeyType()
	{
		return keyType;
	}
	public void setKeyType(Integer keyType)
	{
		this.keyType = keyType;
	}
	public String getKeyValue()
	{
		return keyValue;
	}
	public void setKeyValue(String keyValue)
	{
		this.keyValue = keyValue;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public Date getScheduledActivationTimestamp()
	{
		return scheduledActivationTimestamp;
	}
	public void setScheduledActivationTimestamp(Date scheduledActivationTimestamp)
	{
		this.scheduledActivationTimestamp = scheduledActivationTimestamp;
	}
	public Integer getKeyStatus()
	{
		return keyStatus;
	}
	public void setKeyStatus(Integer keyStatus)
	{
		this.keyStatus = keyStatus;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
