package ru.jaltatec.app.core.networking.responses

class FaqResponse : BaseResponse()
