package ru.jaltatec.app.core.networking.models
