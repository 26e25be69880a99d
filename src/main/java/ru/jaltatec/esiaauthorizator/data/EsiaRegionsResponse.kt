/*
 * Wrapper for the region list, which is null when absent.
 */
package ru.jaltatec.esiaauthorizator.data

data class EsiaRegionsResponse(val regions: List<EsiaRegion>?)
