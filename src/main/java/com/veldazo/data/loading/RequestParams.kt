package com.veldazo.data.loading

/**
 * Parameters of a single load of a [UserBasedRepository] (e.g. the id of the item to load).
 */
interface RequestParams
