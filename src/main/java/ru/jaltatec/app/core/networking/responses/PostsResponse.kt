/*
 * Response to the posts call that carries no fields beyond BaseResponse.
 */
package ru.jaltatec.app.core.networking.responses

class PostsResponse : BaseResponse()
