/*
 * Maps a subject's knowledge area, held as a string, to a drawable by comparing it with the
 * KnowledgeAreaType constant names.
 */
package ru.jaltatec.app.core.utils

import androidx.annotation.DrawableRes
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Subject

object KnowledgeAreaImageFactory {
    /**
     * The picture of the subject's knowledge area (matched by Subject.KnowledgeAreaType name); a
     * missing subject or an unknown area gets the neutral picture.
     */
    @DrawableRes
    fun getKnowledgeAreaRes(subject: Subject?): Int {
        // The match is by exact string equality with the constant name, so case matters. For
        // example, "Mathematics" gives knowledge_area_mathematics, but "mathematics" gives
        // knowledge_area_neutral.
        return when (subject?.knowledgeArea) {
            Subject.KnowledgeAreaType.Philology.name -> R.drawable.knowledge_area_philology
            Subject.KnowledgeAreaType.Mathematics.name -> R.drawable.knowledge_area_mathematics
            Subject.KnowledgeAreaType.SocialStudies.name -> R.drawable.knowledge_area_social_studies
            Subject.KnowledgeAreaType.NaturalScience.name -> R.drawable.knowledge_area_natural_science
            Subject.KnowledgeAreaType.Art.name -> R.drawable.knowledge_area_art
            Subject.KnowledgeAreaType.PhysicalCulture.name -> R.drawable.knowledge_area_physical_culture
            Subject.KnowledgeAreaType.Technology.name -> R.drawable.knowledge_area_technology
            // This has its own picture and does not share the LanguageAndLiterature one; each name
            // matches only its own branch.
            Subject.KnowledgeAreaType.RussianLanguageAndLiterature.name -> R.drawable.knowledge_area_russian_language_and_literature
            Subject.KnowledgeAreaType.ForeignLanguage.name -> R.drawable.knowledge_area_foreign_language
            Subject.KnowledgeAreaType.NatureStudies.name -> R.drawable.knowledge_area_nature_studies
            Subject.KnowledgeAreaType.LanguageAndLiterature.name -> R.drawable.knowledge_area_language_and_literature
            // Combined areas get their own picture and do not fall back to Mathematics or
            // Technology.
            Subject.KnowledgeAreaType.MathematicsAndInformatics.name -> R.drawable.knowledge_area_mathematics_and_informatics
            Subject.KnowledgeAreaType.HumanAndSociety.name -> R.drawable.knowledge_area_human_and_society
            Subject.KnowledgeAreaType.TechnologyAndArt.name -> R.drawable.knowledge_area_technology_and_art
            else -> R.drawable.knowledge_area_neutral
        }
    }
}
