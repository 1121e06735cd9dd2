package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;

/**
 * A platform account: the same account data as POADetailEntity, under the platform list's name.
 */
public class PlatformDetailEntity extends POADetailEntity {
}
