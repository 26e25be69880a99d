/*
 * Serializable subject record that can be restricted through its metadata, plus enums for mood and
 * knowledge areas.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel

/**
 * id defaults to 0; metadata has no default, so every caller must pass it, even as null.
 */
data class Subject(

  var id: Long = 0,
  var name: String? = null,
  var knowledgeArea: String? = null,
  var subjectMood: String? = null,
  override val metadata: MetaData?

) : Serializable, RestrictableDataModel {

  enum class Mood {
    Sunny, Cloudy, Rain, Storm, NotSet
  }

  enum class KnowledgeAreaType {
    Philology, Mathematics, SocialStudies,
    NaturalScience, Art, PhysicalCulture,
    Technology, RussianLanguageAndLiterature, ForeignLanguage,
    NatureStudies, LanguageAndLiterature, MathematicsAndInformatics,
    HumanAndSociety, TechnologyAndArt
  }

  enum class KnowledgeAreaGroupType {
    SocietyAndLanguages,
    MathematicsAndTechnology,
    NaturalSciences,
    CultureAndHealth
  }

  /**
   * Defers entirely to the default from RestrictableDataModel.
   */
  override fun contentRestricted(): Boolean {
    return super.contentRestricted()
  }
}
