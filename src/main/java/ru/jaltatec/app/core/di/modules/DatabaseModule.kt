/*
 * Creates the Room database and the chat cache and profile local repository built on it, which
 * receive the same database instance within a component.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.chat.main.v2.ChatCache

@Module
class DatabaseModule {

  @Provides
  @Singleton
  fun provideChatDb(applicationContext: Context): ChatDb {
    // With destructive fallback, a schema version change lacking a migration drops and recreates
    // the tables in chat_db, discarding stored data.
    return Room
      .databaseBuilder(applicationContext, ChatDb::class.java, "chat_db")
      .fallbackToDestructiveMigration()
      .build()
  }

  @Provides
  @Singleton
  fun provideChatCache(db: ChatDb): ChatCache = GlobalDependencyHolder.getChatCache(db)

  @Provides
  @Singleton
  fun provideProfileLocalRepository(db: ChatDb): ProfileLocalRepository = ProfileLocalRepository(db)
}
